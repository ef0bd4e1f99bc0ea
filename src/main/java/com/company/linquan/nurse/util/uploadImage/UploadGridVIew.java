/*
 * A GridView that adds no behavior of its own; its constructor only forwards the layout
 * attributes.
 */
package com.company.linquan.nurse.util.uploadImage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class UploadGridVIew extends GridView {
    public UploadGridVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
