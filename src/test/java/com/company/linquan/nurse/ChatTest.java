/*
 * Opens a chat as person D001 and checks how consume cards are drawn in the message list and how
 * stock phrases feed the diagnosis input. Every test starts through open, which waits for the
 * chat's title, phrases and loading dialog before checking anything.
 */
package com.company.linquan.nurse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleHome.HomeActivity;
import com.company.linquan.nurse.nim.helper.SessionHelper;
import com.company.linquan.nurse.nim.session.P2PMessageActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.visitinfo.ArrayNormal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import constants.PrefKeys;

public class ChatTest extends AppTest {
    private static P2PMessageActivity open(String account, String visit) {
        // The person id is stored before the session helper and home screen are set up.
        putPref(PrefKeys.PERSON_ID, "D001");
        SessionHelper.init();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        NimUIKit.startP2PSession(home, account);
        // startP2PSession records an intent on the home screen, and the chat is built from that
        // intent.
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The title must be the account followed by the given visit label, three stock phrases
        // must be loaded and the loading dialog must be gone.
        waitFor(() -> chat.titleView.getText().toString().equals(account + visit)
                && ArrayNormal.getInstance().getNormalTextList().size() == 3 && !chat.loadingDialog.isShowing());
        return chat;
    }

    private static View card(P2PMessageActivity chat, int id) {
        // Idling 100 ms lets the list lay out; child 0 is then the card these tests check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) chat.findViewById(R.id.message_list)).getChildAt(0).findViewById(id);
    }

    private static String cardText(P2PMessageActivity chat, int id) {
        return ((TextView) card(chat, id)).getText().toString();
    }

    @Test
    public void chatListsTheSessionsConsumeCardsWithTheirConsumables() {
        P2PMessageActivity chat = open("pat001", "（复诊）");
        waitFor(() -> chat.messages.size() == 1);
        assertEquals("上门换药", cardText(chat, R.id.service_name));
        assertEquals("¥39.0", cardText(chat, R.id.consume_amount));
        assertEquals("¥159.0", cardText(chat, R.id.all_amount));
        assertEquals(View.VISIBLE, card(chat, R.id.layout_consume).getVisibility());
        assertEquals(2, ((RecyclerView) card(chat, R.id.use_package_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void cardWithoutConsumablesSaysNoneAndHidesTheList() {
        P2PMessageActivity chat = open("pat002", "（初诊）");
        // A card with a zero consumable fee and no consumable list, fed straight to reloadMessage.
        JSONObject record = JSON.parseObject("{msgType:'consumeCard',fromAccount:'doc001',content:{serviceName:'导尿',consumableFee:'0.0'}}");
        chat.reloadMessage(new ArrayList<>(Collections.singletonList(record)));
        assertEquals("暂无", cardText(chat, R.id.consume_amount));
        assertEquals(View.GONE, card(chat, R.id.layout_consume).getVisibility());
    }

    @Test
    public void phraseIsPickedIntoTheFieldAndAddedAsDiagnosis() {
        P2PMessageActivity chat = open("pat002", "（初诊）");
        chat.findViewById(R.id.diagnose_btn).performClick();
        // With the input empty, the button toasts instead of adding.
        waitForToast("请输入诊断");
        chat.findViewById(R.id.normal_btn).performClick();
        // Picking item 0 copies that phrase into the input.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(ArrayNormal.getInstance().getNormalTextList().get(0), chat.messageInput.getText().toString());
        chat.findViewById(R.id.diagnose_btn).performClick();
        waitForToast("添加诊断成功");
        assertEquals("", chat.messageInput.getText().toString());

        // Calling the presenter directly with an empty diagnosis passes by the screen's own empty
        // check, so a different message is expected.
        chat.diagnosePresenter.addGroupInfo("pat002", "");
        waitForToast("诊断不能为空");
    }
}
