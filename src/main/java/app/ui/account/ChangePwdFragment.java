/*
 * Form for changing the password: checks in order that the old and new passwords are filled, that
 * the new one has at least six characters after trimming, and that the confirmation matches,
 * showing a toast at the first failed check. When all checks pass it calls showLoadingView.
 */
package app.ui.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

public class ChangePwdFragment extends BaseTitleFragment {

    public EditText oldPwdInput;
    public EditText newPwdInput;
    public Button bindButton;
    public EditText confirmPwdInput;

    @Override
    public void initData() {
        setTitle(getStringIdByName("xy_fragment_changepwd_title"));
        // The base class wires only the title controls, so the button needs this listener to reach
        // onOtherClick.
        bindButton.setOnClickListener(this);
    }

    @Override
    public View createContent() {
        View contentView = View.inflate(getActivity(), getLayoutIdByName("xy_fragment_changepwd"), null);
        oldPwdInput = contentView.findViewById(getViewIdByName("xy_changepwd_et_old_pwd"));
        newPwdInput = contentView.findViewById(getViewIdByName("xy_changepwd_et_new_pwd"));
        confirmPwdInput = contentView.findViewById(getViewIdByName("xy_changepwd_et_new_pwd2"));

        bindButton = contentView.findViewById(getViewIdByName("xy_changepwd_btn_bind"));
        return contentView;
    }

    @Override
    public void onContentReady(FrameLayout contentLayout) {

    }

    @Override
    public void onOtherClick(int id) {
        if (id == getViewIdByName("xy_changepwd_btn_bind")) {
            String oldPwd = oldPwdInput.getText().toString().trim();
            if (TextUtils.isEmpty(oldPwd)) {
                listener.showToast("请输入原密码");
                return;
            }
            String newPwd = newPwdInput.getText().toString().trim();
            if (TextUtils.isEmpty(newPwd)) {
                listener.showToast("请输入新密码");
                return;
            }
            // Length is counted after trim, so "abc12" (5 characters) is rejected and surrounding
            // spaces do not help reach six.
            if (newPwd.length() < 6) {
                listener.showToast(getString(getStringIdByName("xy_fragment_resetpwd_mmcdbns")));
                return;
            }

            String confirmPwd = confirmPwdInput.getText().toString().trim();
            // An empty confirmation takes the same branch as a mismatch and gets the mismatch
            // toast.
            if (!TextUtils.isEmpty(confirmPwd) && newPwd.equals(confirmPwd)) {
                listener.showLoadingView();
            } else {
                listener.showToast("两次输入的新密码不一致");
            }
        }
    }


}
