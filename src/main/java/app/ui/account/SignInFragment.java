/*
 * Builds a sign-in screen of three clickable views, found by resource name at run time, and acts
 * on their clicks in onOtherClick. Two of the views start a login through OtherSDK with provider
 * codes 1001 and 1000. The third asks the listener to show the login view.
 */
package app.ui.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalbetix.sdk.api.ui.othersdk.OtherSDK;

public class SignInFragment extends SimpleTitleFragment implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener{

    public Button googleButton;
    public Button starGameButton;
    public ImageView facebookIcon;

    public SignInFragment() {

    }

    @Override
    public void initData() {
        titleView.setText("");
    }

    @Override
    public View createContent() {
        View content = View.inflate(getActivity(), getLayoutIdByName("xy_fragment_signin"), null);
        facebookIcon = content.findViewById(getViewIdByName("xy_login_iv_fb"));
        googleButton = content.findViewById(getViewIdByName("xy_sign_btn_google"));
        starGameButton = content.findViewById(getViewIdByName("xy_sign_btn_stargame"));


        // All three views share this fragment as their listener, and onOtherClick tells them apart
        // by comparing view ids.
        facebookIcon.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        starGameButton.setOnClickListener(this);

        return content;
    }


    @Override
    public void onOtherClick(int viewId) {
        // Without a listener no login starts, because both OtherSDK.login and showLoginView report
        // to it.
        if(listener==null)return;
        if(viewId==getViewIdByName("xy_login_iv_fb")){
            OtherSDK.getInstance().login(1001,listener);
        }else if(viewId == getViewIdByName("xy_sign_btn_google")){
            OtherSDK.getInstance().login(1000,listener);
        }else if(viewId == getViewIdByName("xy_sign_btn_stargame")){
            listener.showLoginView();
        }
    }





    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDismiss() {

    }

}
