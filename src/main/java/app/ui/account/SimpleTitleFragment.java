/*
 * Title template using the logo title layout: initViews binds close, back and title views, adds
 * the createContent view to the content frame and wires close and back. onClick sends those two to
 * the listener's closeFragment and backFragment and every other id to onOtherClick. Unlike
 * BaseTitleFragment there is no onContentReady step and the title is not clickable.
 */
package app.ui.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class SimpleTitleFragment extends BaseFragment implements View.OnClickListener {
    public ImageView backButton;
    public TextView titleView;
    public FrameLayout contentLayout;
    public ImageView closeButton;

    @Override
    public int getLayoutResId() {
        return getLayoutIdByName("xy_fragment_base_title_logo");
    }

    @Override
    public void initViews(View view) {
        View rootView = view.findViewById(getViewIdByName("xy_main_in_title"));
        closeButton = rootView.findViewById(getViewIdByName("xy_title_close"));
        backButton = rootView.findViewById(getViewIdByName("xy_title_back"));
        titleView = rootView.findViewById(getViewIdByName("xy_title_tv"));
        contentLayout = view.findViewById(getViewIdByName("xy_base_title_fl_content"));
        contentLayout.addView(createContent());
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    /**
     * Here true shows the button, the reverse of BaseTitleFragment.setCloseVisible, where true
     * hides it.
     */
    public void setCloseVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public abstract View createContent();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close and back do nothing when no listener is attached.
        if (id == getViewIdByName("xy_title_close")) {
            if(listener!=null){
                listener.closeFragment(SimpleTitleFragment.this);
            }
        }else if (id == getViewIdByName("xy_title_back")) {
            if(listener!=null){
                listener.backFragment(SimpleTitleFragment.this);
            }
        } else {
            onOtherClick(id);
        }
    }

    public abstract void onOtherClick(int id);
}
