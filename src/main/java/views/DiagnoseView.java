/*
 * Screen callbacks for diagnosis: the add result code, the first-visit flag, and the message rows
 * to reload.
 */
package views;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import base.BaseView;

public interface DiagnoseView extends BaseView {
    void addGroupInfoResult(String code);

    void getIsFirstVisit(String isFirstVisit);

    void reloadMessage(ArrayList<JSONObject> table);
}
