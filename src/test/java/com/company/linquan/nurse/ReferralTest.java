/*
 * Fills the referral form on AppointmentDocActivity end to end: patient details, the sms code, a
 * source hospital picked on its own screen and a gallery picture. It then checks that submitting
 * opens the referral's web page. Other tests cover the order in which missing fields are reported,
 * gender from the ID number, and the picture grid with its preview delete.
 */
package com.company.linquan.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleWeb.WebActivity;
import com.company.linquan.nurse.moduleWork.ui.AppointmentDocActivity;
import com.company.linquan.nurse.moduleWork.ui.SelectHospitalActivity;
import com.company.linquan.nurse.util.uploadImage.PlusImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import constants.PrefKeys;
import gallery.ImageGridAdapter;

public class ReferralTest extends AppTest {
    private static AppointmentDocActivity open() {
        JSONObject info = new JSONObject();
        // Each of these keys gets its own name plus 1 as its value, so docId becomes docId1.
        for (String key : new String[]{"docId", "hosId", "pbId", "deptId", "docName", "hostName", "deptName", "jzAddr"}) {
            info.put(key, key + "1");
        }
        info.put("jzDate", "2026-12-20");
        info.put("into", "上午");
        info.put("jzTime", "08:00-09:00");
        info.put("free", "20");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentDocActivity.class);
        return Robolectric.buildActivity(AppointmentDocActivity.class, intent.putExtra("jsonObject", info.toJSONString())).setup().get();
    }

    private static void submitExpecting(AppointmentDocActivity form, String toast) {
        form.submitBtn.performClick();
        waitForToast(toast);
    }

    @Test
    public void referralGoesInWithCodeHospitalAndPicture() throws Exception {
        AppointmentDocActivity form = open();
        assertEquals("20元", form.costView.getText().toString());
        assertEquals("2026-12-20 上午 08:00-09:00", form.timeView.getText().toString());
        form.patNameInput.setText("李四");
        form.idCardInput.setText("11010119900101123X");
        // Losing focus on the ID field is what fills the sex label.
        form.idCardInput.getOnFocusChangeListener().onFocusChange(form.idCardInput, false);
        assertEquals("男", form.sexView.getText().toString());
        form.remarkInput.setText("术后复查");
        form.mobileInput.setText("13900000000");
        form.getCodeView.performClick();
        // The countdown label must show a count from 50 to 59, and the button stays disabled
        // meanwhile.
        waitFor(() -> form.getCodeView.getText().toString().matches("5\\ds后可重发"));
        assertFalse(form.getCodeView.isEnabled());

        form.selectPatView.performClick();
        ShadowActivity.IntentForResult select = shadowOf(form).getNextStartedActivityForResult();
        // Request code 2 is the hospital picker; its result is handed back to the form with
        // receiveResult.
        assertEquals(2, select.requestCode);
        SelectHospitalActivity hospitals = Robolectric.buildActivity(SelectHospitalActivity.class, select.intent).setup().get();
        ListView list = hospitals.findViewById(R.id.hospital_list);
        waitFor(() -> list.getAdapter() != null);
        // Row 1 is the second hospital, whose id H002 must end up in sourceId.
        list.performItemClick(null, 1, 1);
        shadowOf(form).receiveResult(select.intent, shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
        assertEquals("H002", form.sourceId);

        // Permissions are granted first so tapping the grid opens the gallery, with request code
        // 188.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppointmentDocActivity.PERMISSIONS);
        // With no pictures yet, cell 0 is the add cell.
        form.imageGrid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        File picture = File.createTempFile("report", ".png");
        // A three-byte file is enough for the upload; the form lists it only once the answer
        // arrives.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> form.imgList.size() == 1);
        // One picture plus the add cell gives a count of 2.
        assertEquals(2, form.imageAdapter.getCount());

        form.msgCodeInput.setText(backend.lastCode("13900000000"));
        form.submitBtn.performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The page address joins BASE_URL, the referral path and the id RF101 returned for the
        // saved referral.
        assertEquals(PrefKeys.BASE_URL + "referral/#/referralInfo?id=RF101", page.getStringExtra("url"));
    }

    @Test
    public void fieldsAreCheckedInOrderAndAWrongCodeIsRefused() {
        AppointmentDocActivity form = open();
        // Each submit reports only the first missing field, so filling them one by one walks the
        // order: name, ID number, source hospital, description, pictures, mobile, code.
        submitExpecting(form, "请输入患者姓名");
        form.patNameInput.setText("李四");
        submitExpecting(form, "请输入患者身份证号码");
        form.idCardInput.setText("110101199001011248");
        submitExpecting(form, "请选择患者来源医院");
        // sourceId and picSignList are set directly, skipping the picker and the upload.
        form.sourceId = "H001";
        submitExpecting(form, "请输入转诊描述");
        form.remarkInput.setText("复查");
        submitExpecting(form, "请上传检查报告和病情资料");
        form.picSignList.add("sign1");
        submitExpecting(form, "请输入手机号");
        form.mobileInput.setText("13900000000");
        submitExpecting(form, "请输入验证码");
        form.msgCodeInput.setText("000000");
        // A well-formed but wrong code is refused on submit.
        submitExpecting(form, "验证码错误");
    }

    @Test
    public void genderComesFromThe17thDigitOfAn18CharacterIdCard() {
        // The 17th character decides: 3 in 11010119900101123X is odd, giving 1; 4 in
        // 110101199001011248 is even, giving 2; a 10-character number gives 0.
        assertEquals(1, AppointmentDocActivity.getGenderByIdCard("11010119900101123X"));
        assertEquals(2, AppointmentDocActivity.getGenderByIdCard("110101199001011248"));
        assertEquals(0, AppointmentDocActivity.getGenderByIdCard("1101011990"));
        AppointmentDocActivity form = open();
        form.idCardInput.setText("1101011990");
        form.idCardInput.getOnFocusChangeListener().onFocusChange(form.idCardInput, false);
        waitForToast("请输入正确的身份证号");
        // Eighteen characters with X in 17th place are also refused.
        form.idCardInput.setText("1101011990010112X4");
        form.idCardInput.getOnFocusChangeListener().onFocusChange(form.idCardInput, false);
        waitForToast("请输入正确的身份证号");
    }

    @Test
    public void gridStopsAddingAtNineAndThePreviewCanDelete() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"));
        // Eight pictures show nine cells, the ninth being the add cell; at nine pictures the add
        // cell goes away and the count stays 9.
        assertEquals(9, new ImageGridAdapter(RuntimeEnvironment.getApplication(), images).getCount());
        images.add("9");
        assertEquals(9, new ImageGridAdapter(RuntimeEnvironment.getApplication(), images).getCount());

        AppointmentDocActivity form = open();
        form.imgList.addAll(Arrays.asList("a", "b"));
        // imgList and picSignList are kept index for index, so deleting a picture must remove both
        // entries.
        form.picSignList.addAll(Arrays.asList("sa", "sb"));
        form.openPreview(0);
        ShadowActivity.IntentForResult preview = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(10, preview.requestCode);
        // The intent goes through a parcel, as between activities on a device, so the preview
        // works on copies of the lists.
        PlusImageActivity plus = Robolectric.buildActivity(PlusImageActivity.class, parceled(preview.intent)).setup().get();
        plus.findViewById(R.id.plus_delete).performClick();
        plus.onBackPressed();
        // Back after a delete returns result code 11; given that result, the form drops picture a
        // together with its sign sa.
        assertEquals(11, shadowOf(plus).getResultCode());
        shadowOf(form).receiveResult(preview.intent, 11, shadowOf(plus).getResultIntent());
        assertEquals(Arrays.asList("b"), form.imgList);
        assertEquals(Arrays.asList("sb"), form.picSignList);
    }
}
