/*
 * Title-bar template with back, title and close controls: initViews binds the shared title views,
 * inserts the subclass view from createContent into the content frame, then calls onContentReady.
 * onClick routes the three title controls to overridable handlers and passes any other id to
 * onOtherClick, which subclasses use for views they register with this same listener. Back and
 * close forward to the listener only when one is attached.
 */
package app.ui.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseTitleFragment extends BaseFragment implements View.OnClickListener {

    public ImageView backButton;
    public TextView titleView;
    public ImageView closeButton;
    public FrameLayout contentLayout;

    @Override
    public int getLayoutResId() {
        return getLayoutIdByName("xy_fragment_base_title_back");
    }

    @Override
    public void initViews(View view) {
        View inView = view.findViewById(getViewIdByName("xy_main_in_title"));
        backButton = inView.findViewById(getViewIdByName("xy_title_back"));
        closeButton = inView.findViewById(getViewIdByName("xy_title_close"));
        titleView = inView.findViewById(getViewIdByName("xy_title_tv_title"));
        contentLayout = view.findViewById(getViewIdByName("xy_base_title_fl_content"));
        // createContent runs here, before initData, so fields it assigns are ready when initData
        // runs.
        contentLayout.addView(createContent());
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        onContentReady(contentLayout);
    }

    /**
     * The argument means hide: true gives GONE, the reverse of
     * SimpleTitleFragment.setCloseVisible.
     */
    public void setCloseVisible(boolean hide) {
        closeButton.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setTitle(int stringId) {
        // An id of 0, which the name lookups return on failure, clears the text instead of passing
        // an invalid resource id to setText.
        if (stringId == 0) {
            titleView.setText("");
        } else {
            titleView.setText(stringId);
        }

    }

    public void hideBackButton() {
        // INVISIBLE keeps the button's space, so the title layout does not shift.
        backButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化内容View
     */
    public abstract View createContent();

    public abstract void onContentReady(FrameLayout contentLayout);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewIdByName("xy_title_back")) {
            onBackClick();
        } else if (id == getViewIdByName("xy_title_close")) {
            onCloseClick();
        } else if (id == getViewIdByName("xy_title_tv_title")) {
            onTitleClick();
        } else {
            onOtherClick(id);
        }
    }

    public void onTitleClick() {
    }

    public void onBackClick() {
        if(listener!=null){
            listener.backFragment(BaseTitleFragment.this);
        }
    }

    public abstract void onOtherClick(int id);

    public void onCloseClick() {
        if(listener!=null){
            listener.closeFragment(BaseTitleFragment.this);
        }
    }

}
