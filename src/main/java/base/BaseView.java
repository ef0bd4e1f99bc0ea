package base;

import android.content.Context;

/**
 * What every screen offers its presenter.
 */
public interface BaseView {
    void showToast(String message);

    void showDialog();

    void dismissDialog();

    Context getContext();

    void finishActivity();
}
