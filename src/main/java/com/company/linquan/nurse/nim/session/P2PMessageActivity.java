/*
 * Takes the patient account from the "account" extra and shows it in the title bar. A list is
 * bound to the shared messages list. Two presenters get this screen as their view, and on creation
 * it asks, in order, for common phrases, the first-visit flag and the chat records, the last under
 * the loading dialog with the doctor id from prefs. The DiagnoseView and NormalView overrides
 * receive the results: the title gains the visit type, consume-card records refill the list, and
 * an added diagnosis clears the input.
 */
package com.company.linquan.nurse.nim.session;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.nim.presenter.DiagnosePresenterImp;
import com.company.linquan.nurse.nim.presenter.NormalPresenterImp;
import com.netease.nim.uikit.business.session.viewholder.ConsumeCardAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.visitinfo.ArrayNormal;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import constants.PrefKeys;
import prefs.PrefsStore;
import views.DiagnoseView;
import views.NormalView;

/**
 * The chat with one patient: its records, the doctor's common phrases and the diagnoses added.
 */
public class P2PMessageActivity extends BaseActivity implements DiagnoseView, NormalView {
    public static final String EXTRA_ACCOUNT = "account";

    public String account;
    /**
     * reloadMessage refills this same list and then notifies the adapter it was handed to, so it
     * must not be swapped for a new list.
     */
    public final List<IMMessage> messages = new ArrayList<>();
    public BaseMultiItemFetchLoadAdapter adapter;
    public EditText messageInput;
    public TextView titleView;
    public DiagnosePresenterImp diagnosePresenter;
    public NormalPresenterImp normalPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_p2p_message);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // Kept so getIsFirstVisit can rewrite the title once the flag arrives.
        titleView = initHead(account);
        RecyclerView list = findViewById(R.id.message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseMultiItemFetchLoadAdapter(messages);
        list.setAdapter(adapter);
        messageInput = findViewById(R.id.message_input);
        findViewById(R.id.normal_btn).setOnClickListener(v -> pickNormal());
        findViewById(R.id.diagnose_btn).setOnClickListener(v -> addDiagnose());

        diagnosePresenter = new DiagnosePresenterImp(this);
        normalPresenter = new NormalPresenterImp(this);
        normalPresenter.getNormal();
        diagnosePresenter.findByIsFirstVisit(account);
        showDialog();
        diagnosePresenter.getMessage(account, PrefsStore.getString(this, PrefKeys.FILE_NAME, PrefKeys.DOCTOR_ID), 1);
    }

    public final void pickNormal() {
        // Read from the ArrayNormal singleton at tap time. If nothing is there yet, a toast is
        // shown instead of an empty dialog.
        final ArrayList<String> phrases = ArrayNormal.getInstance().getNormalTextList();
        if (phrases == null || phrases.isEmpty()) {
            showToast("暂无常用语");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("常用语")
                .setItems(phrases.toArray(new String[0]), (dialog, which) -> messageInput.setText(phrases.get(which)))
                .show();
    }

    public final void addDiagnose() {
        // The input box doubles as the diagnosis field, and empty text is rejected before any
        // request.
        String text = messageInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入诊断");
            return;
        }
        diagnosePresenter.addGroupInfo(account, text);
    }

    @Override
    public void addGroupInfoResult(String code) {
        // Clears the input so the added diagnosis is not sent twice.
        messageInput.setText("");
        showToast("添加诊断成功");
    }

    @Override
    public void getIsFirstVisit(String isFirstVisit) {
        // Example: flag "1" gives account + "（初诊）". Any other value, including null, gives account
        // + "（复诊）".
        titleView.setText(account + ("1".equals(isFirstVisit) ? "（初诊）" : "（复诊）"));
    }

    /**
     * Each consume-card record becomes an IM message with its card as the attachment.
     */
    @Override
    public void reloadMessage(ArrayList<JSONObject> table) {
        // Clearing first makes each reload replace the list instead of adding to it.
        messages.clear();
        for (JSONObject record : table) {
            // Records with any other msgType are dropped, so only consume cards appear.
            if ("consumeCard".equals(record.getString("msgType"))) {
                IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P,
                        record.getObject("content", ConsumeCardAttachment.class));
                // A record whose fromAccount is the patient is incoming, and any other sender
                // shows as outgoing.
                message.setDirect(account.equals(record.getString("fromAccount")) ? MsgDirectionEnum.In : MsgDirectionEnum.Out);
                messages.add(message);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
