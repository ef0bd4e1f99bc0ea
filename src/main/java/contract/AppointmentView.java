/*
 * A view contract that starts a countdown, adds a picture with its sign, and opens details by id.
 */
package contract;

import base.BaseView;

public interface AppointmentView extends BaseView {
    void startCountdown();

    void addPicture(String imgPath, String picSign);

    void gotoDesc(String id);
}
