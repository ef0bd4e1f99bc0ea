/*
 * Previews one picture from a list handed in by intent, lets the user delete it, and returns the
 * edited lists. onCreate reads the picture list, the paired sign list and the position, then calls
 * show. delete removes the same index from both lists so they stay paired, and show refreshes the
 * title counter and the image. The lists reach the caller through onBackPressed, which delete also
 * calls once the last picture is gone.
 */
package com.company.linquan.nurse.util.uploadImage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;

import java.util.ArrayList;

/**
 * Shows the picture at "position"; 删除 drops it from both lists, and back answers result 11 with
 * both.
 */
public class PlusImageActivity extends BaseActivity {
    public ArrayList<String> imgList, picSignList;
    public int position;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);
        imgList = getIntent().getStringArrayListExtra("img_list");
        picSignList = getIntent().getStringArrayListExtra("picSignList");
        // Clamps the requested index to the last picture: position 5 with 3 pictures becomes 2.
        // img_list must be present and non-empty here.
        position = Math.min(getIntent().getIntExtra("position", 0), imgList.size() - 1);
        imageView = findViewById(R.id.plus_image);
        initHead("");
        findViewById(R.id.plus_delete).setOnClickListener(v -> delete());
        show();
    }

    public final void delete() {
        // The same index is removed from both lists, so picSignList must hold one sign per
        // picture, in the same order.
        imgList.remove(position);
        picSignList.remove(position);
        // Deleting the only remaining picture closes the screen and returns the two empty lists.
        if (imgList.isEmpty()) {
            onBackPressed();
            return;
        }
        // Keeps the index in range: deleting position 3 of 4 pictures leaves 3 and moves to
        // position 2, while deleting an earlier picture shows the one that slid into the same
        // index.
        position = Math.min(position, imgList.size() - 1);
        show();
    }

    private void show() {
        // The title is one-based over the count, so position 1 of 5 reads 2/5.
        initHead((position + 1) + "/" + imgList.size());
        Glide.with(this).load(imgList.get(position)).into(imageView);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_list", imgList);
        intent.putStringArrayListExtra("picSignList", picSignList);
        // Callers must check for result code 11, not RESULT_OK, to read the lists back.
        setResult(11, intent);
        finish();
    }
}
