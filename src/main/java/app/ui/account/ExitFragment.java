/*
 * Exit confirmation on the SimpleTitleFragment template: the exit button calls
 * listener.exitGame(0) and the cancel button calls exitGame(203), so the host tells the two
 * choices apart only by the code. The title text comes from a string resource in initData.
 */
package app.ui.account;

import android.view.View;
import android.widget.Button;

public class ExitFragment extends SimpleTitleFragment {

    public Button exitButton;
    public Button cancelButton;

    @Override
    public void initData() {
        String msg = getString(getStringIdByName("xy_fragment_exit_exit"));
        titleView.setText(msg);
    }

    @Override
    public View createContent() {
        View contentView = View.inflate(getActivity(), getLayoutIdByName("xy_fragment_exit"), null);
        exitButton = contentView.findViewById(getViewIdByName("xy_exit_btn_exit"));
        cancelButton = contentView.findViewById(getViewIdByName("xy_exit_btn_cancel"));
        exitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onOtherClick(int id) {
        // listener is used without a null check, so this fragment expects an AccountListener host.
        if(id == getViewIdByName("xy_exit_btn_exit")){
            listener.exitGame(0);
        }else if(id == getViewIdByName("xy_exit_btn_cancel")){
            listener.exitGame(203);
        }
    }
}
