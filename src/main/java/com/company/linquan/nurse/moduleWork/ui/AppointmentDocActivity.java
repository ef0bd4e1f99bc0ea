/*
 * Runs the referral-appointment form: it reads the chosen slot from a JSON intent extra, shows it
 * in read-only views, and collects patient details, a source hospital, a description, pictures, a
 * mobile number and an SMS code before handing everything to the presenter. onCreate must call
 * initHead, initData, initView and setupImageGrid in that order, because initView reads
 * appointInfo from initData and setupImageGrid uses the context set in initView. Pictures live in
 * two lists kept index for index. The resend countdown runs on a Timer thread and reaches the
 * views through the handler.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import utils.DialogBuilder;
import utils.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.moduleWeb.WebActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.uploadImage.PlusImageActivity;
import com.company.linquan.nurse.util.uploadImage.UploadGridVIew;
import com.company.linquan.nurse.view.MyTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import gallery.ImageGridAdapter;
import gallery.ImagePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import json.JsonParser;
import constants.PrefKeys;
import permission.PermissionUtil;
import contract.AppointmentView;
import presenter.AppointmentPresenter;

public class AppointmentDocActivity  extends BaseActivity implements View.OnClickListener, AppointmentView {
    /**
     * Slot values copied from the intent JSON by initData and passed unchanged to
     * submitAppointment.
     */
    public String docId, hosId, pbId, deptId, jzDate, statusFlag, extra, jzTime;
    public JSONObject appointInfo;
    public TextView docNameView, hosNameView, deptNameView, addressView, timeView, costView, sexView, selectPatView,
            getCodeView, submitBtn;
    public EditText mobileInput, msgCodeInput, patNameInput, idCardInput, remarkInput;
    /**
     * Both are refreshed on every submit tap, so they hold the values from the last attempt.
     */
    public String remark, picSignsJoined;

    public Context context;

    public Dialog loadingDialog;
    /**
     * Kept parallel with imgList: addPicture appends to both, and a preview result replaces both,
     * so index i in each refers to the same picture.
     */
    public ArrayList<String> picSignList = new ArrayList<>();           //已有图片列表
    public ArrayList<String> imgList = new ArrayList<>();             //图片路径列表
    public ImageGridAdapter imageAdapter;         //自定义adapter
    public UploadGridVIew imageGrid;
    /**
     * Requested together whenever any one of them is not yet granted in the grid's add flow.
     */
    public static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public AppointmentPresenter presenter;
    public String mobile, msgCode, patName, idCard, sex, sourceId;

    /**
     * Seconds elapsed since startCountdown; the handler puts it back to 0 when 60 ticks have
     * passed.
     */
    public int countdown;
    public Timer timer;

    /**
     * Returns 0 unless the text is exactly 18 characters with a digit as the 17th (index 16). That
     * digit decides: odd gives 1, even gives 2. For example, "3" at index 16 gives 1.
     */
    public static final int getGenderByIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() != 18 || !Character.isDigit(idCard.charAt(16))) {
            return 0;
        }
        int genderNum = Integer.parseInt(idCard.substring(16, 17));
        if (genderNum % 2 == 0) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * size is the most pictures the picker may return; the grid passes 9 minus the pictures
     * already held.
     */
    public final void openGallery(final int size) {
        ImagePicker.pick(this, size);
    }

    /**
     * Request code 10 pairs with the result code 11 branch in onActivityResult, which copies back
     * both lists as the preview screen left them.
     */
    public final void openPreview(int position) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("picSignList", picSignList);            //已有图片列表
        intent.putStringArrayListExtra("img_list", imgList);             //图片路径列表
        intent.putExtra("position", position);                          //当前图片
        startActivityForResult(intent, 10);
    }

    @Override
    public void startCountdown() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                countdown++;
                Message message = new Message();
                message.what = 60 - countdown;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 0, 1000);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what is 60 - countdown, so 0 means the full minute has passed: the timer is
            // cancelled and the button is re-enabled for another request.
            if (msg.what == 0) {
                timer.cancel();
                countdown = 0;
                getCodeView.setEnabled(true);
                getCodeView.setText("获取验证码");
                getCodeView.invalidate();
            } else if (msg.what > 0) {
                getCodeView.setEnabled(false);
                getCodeView.setText(msg.what + "s" + "后可重发");
                getCodeView.invalidate();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void addPicture(String imgPath, String picSign) {
        picSignList.add(picSign);
        imgList.add(imgPath);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("isFromDesc","1");
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void gotoDesc(String id) {
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", PrefKeys.BASE_URL+"referral/#/referralInfo?id=" + id);
        bundle.putString("title", "转诊详情");
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Throws if the extra is missing or unparsable, so the launching screen must supply a
     * "jsonObject" string.
     */
    public final void initData() {
        appointInfo = JsonParser.parse(getIntent().getStringExtra("jsonObject"));
        docId = appointInfo.getString("docId");
        hosId = appointInfo.getString("hosId");
        pbId = appointInfo.getString("pbId");
        deptId = appointInfo.getString("deptId");
        jzDate = appointInfo.getString("jzDate");
        // Fixed at "0" rather than read from the JSON.
        statusFlag = "0";
        extra = appointInfo.getString("");
        jzTime = appointInfo.getString("jzTime");
    }

    public final void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        MyTextView titleTextView = headLayout.findViewById(R.id.head_top_title);
        titleTextView.setText("转诊信息");
        ImageView back = headLayout.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("isFromDesc","1");
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Depends on appointInfo already being filled, so it must run after initData.
     */
    public final void initView() {
        presenter = new AppointmentPresenter(this);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;      //屏幕宽度（PX）
        context = this;
        imageGrid = findViewById(R.id.gridView);
        submitBtn = findViewById(R.id.appoint_btn);
        submitBtn.setOnClickListener(this);
        docNameView = findViewById(R.id.appoint_doc);
        docNameView.setText(appointInfo.getString("docName"));
        hosNameView = findViewById(R.id.appoint_hos);
        hosNameView.setText(appointInfo.getString("hostName"));
        deptNameView = findViewById(R.id.appoint_dept);
        deptNameView.setText(appointInfo.getString("deptName"));
        addressView = findViewById(R.id.appoint_address);
        addressView.setText(appointInfo.getString("jzAddr"));
        timeView = findViewById(R.id.appoint_time);
        // Shown as date, the "into" value, then time, separated by single spaces.
        timeView.setText(appointInfo.getString("jzDate") + " " + appointInfo.getString("into") + " " + appointInfo.getString("jzTime"));
        costView = findViewById(R.id.appoint_coast);
        costView.setText(appointInfo.getString("free") + "元");
        sexView = findViewById(R.id.pat_sex);
        selectPatView = findViewById(R.id.select_pat);
        selectPatView.setOnClickListener(this);
        getCodeView = findViewById(R.id.get_code);
        getCodeView.setOnClickListener(this);
        patNameInput = findViewById(R.id.pat_name_input);
        idCardInput = findViewById(R.id.id_card_input);
        idCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                } else {
                    // Checks the number only when the field loses focus; an invalid one shows a
                    // toast and leaves sex at its earlier value, which is null if no valid number
                    // was entered yet.
                    if (getGenderByIdCard(idCardInput.getText().toString()) != 0) {
                        int gender = getGenderByIdCard(idCardInput.getText().toString());
                        if (gender == 1) {
                            sexView.setText("男");
                            sex = "1";
                        } else {
                            sexView.setText("女");
                            sex = "2";
                        }
                    } else {
                        showToast("请输入正确的身份证号");
                    }
                }
            }
        });
        remarkInput = findViewById(R.id.change_remark_input);
        mobileInput = findViewById(R.id.mobile_input);
        msgCodeInput = findViewById(R.id.msg_code_input);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            sourceId = data.getExtras().getString("id");
            selectPatView.setText(data.getExtras().getString("name"));
            selectPatView.setTextColor(getResources().getColor(R.color.black));
        }
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            handleSelectedMedia(selectList);
        }
        if (requestCode == 10 && resultCode == 11) {      //从查看大图页面返回
            ArrayList<String> imgList2 = data.getStringArrayListExtra("img_list");
            imgList.clear();
            imgList.addAll(imgList2);
            ArrayList<String> picSignList2 = data.getStringArrayListExtra("picSignList");
            picSignList.clear();
            picSignList.addAll(picSignList2);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isFromDesc","1");
        setResult(RESULT_OK,intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appoint_btn:           //提交预约
                remark = remarkInput.getText().toString();
                picSignsJoined = "";
                // Joins the picture signs with commas, so ["a","b","c"] gives "a,b,c" and an empty
                // list gives "", which the check below rejects.
                for (int j = 0; j < picSignList.size(); j++) {
                    if (j == picSignList.size() - 1) {
                        picSignsJoined += picSignList.get(j);
                    } else {
                        picSignsJoined += picSignList.get(j) + ",";
                    }
                }

                mobile = mobileInput.getText().toString();
                patName = patNameInput.getText().toString();
                idCard = idCardInput.getText().toString();
                msgCode = msgCodeInput.getText().toString();

                // Checks run in form order and stop at the first empty field, so only one toast
                // appears per tap.
                if (TextUtils.isEmpty(patName)) {
                    showToast("请输入患者姓名");
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    showToast("请输入患者身份证号码");
                    return;
                }
                if (TextUtils.isEmpty(sourceId)) {
                    showToast("请选择患者来源医院");
                    return;
                }
                if (TextUtils.isEmpty(remark)) {
                    showToast("请输入转诊描述");
                    return;
                }
                if (TextUtils.isEmpty(picSignsJoined)) {
                    showToast("请上传检查报告和病情资料");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(msgCode)) {
                    showToast("请输入验证码");
                    return;
                }
                // sex is not read here; it comes from the ID-card focus listener.
                presenter.submitAppointment(docId, remark, picSignsJoined, hosId, pbId, deptId, jzDate, statusFlag, extra, mobile, patName, sex, idCard, msgCode, jzTime, sourceId);
                break;
            case R.id.get_code:         //获取验证码
                // Sends the raw field text; the presenter starts the countdown through
                // startCountdown.
                presenter.requestCode(mobileInput.getText().toString());
                break;
            case R.id.select_pat:
                // Request code 2 is matched in onActivityResult to store the chosen hospital's id
                // and name.
                startActivityForResult(new Intent(this, SelectHospitalActivity.class), 2);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_appointment_doc);
        initHead();
        initData();
        initView();
        setupImageGrid();
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogBuilder.create(this);
        }
        loadingDialog.show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }


    /**
     * Blocks the parent from intercepting touches during press and move, and allows it again on
     * release; returning false lets the view still handle the event.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };

    /**
     * Binds the adapter to imgList itself, so changes to that list followed by
     * notifyDataSetChanged show up in the grid.
     */
    public final void setupImageGrid() {
        imageAdapter = new ImageGridAdapter(context, imgList);            //自定义adapter
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last child cell is treated as the add-picture cell; any other cell opens
                // that picture in the preview.
                if (position == parent.getChildCount() - 1) {
                    // With 9 pictures held, the last cell is opened as a preview instead of
                    // starting the picker.
                    if (imgList.size() == 9) {
                        openPreview(position);
                    } else {
                        try {
                            PermissionUtil.checkPermission(AppointmentDocActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (PermissionUtil.checkPermission(AppointmentDocActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                    && PermissionUtil.checkPermission(AppointmentDocActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && PermissionUtil.checkPermission(AppointmentDocActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                // With 3 pictures held, the picker may return at most 6 more.
                                openGallery(9 - imgList.size());
                            } else {
                                // Asks for all three permissions with request code 1; the picker
                                // is not opened from this branch.
                                ActivityCompat.requestPermissions(
                                        AppointmentDocActivity.this,
                                        PERMISSIONS,
                                        1
                                );
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    openPreview(position);                  //查看图片大图
                }
            }
        });
    }

    /**
     * Passes the path of each item for which media.h() returns true to the presenter's upload,
     * with 6 as its second argument.
     */
    public final void handleSelectedMedia(List<LocalMedia> selectList) {
        for (LocalMedia media : selectList) {
            if (media.h()) {
                String path = media.getPath();
                presenter.uploadImage(path, 6);
            }
        }
    }
}
