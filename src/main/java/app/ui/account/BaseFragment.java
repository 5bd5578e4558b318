/*
 * Base for the account fragments that fixes the setup order: onCreateView inflates the layout from
 * getLayoutResId and hands the root to initViews, then onActivityCreated calls initData, so
 * subclasses can rely on their views existing when initData runs. onAttach keeps the host as
 * listener only when it implements AccountListener. The lookup helpers resolve resources by name
 * in the app's package at runtime.
 */
package app.ui.account;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /**
     * Stays null when the attaching context does not implement AccountListener; code that calls it
     * without a null check assumes a listener host.
     */
    public AccountListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int layoutResId = getLayoutResId();
        View view = inflater.inflate(layoutResId, container, false);
        // A clickable root consumes touches, so taps on empty parts of the fragment do not reach
        // views underneath.
        view.setClickable(true);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AccountListener) {
            listener = (AccountListener) context;
        }
    }

    public abstract int getLayoutResId();

    /**
     * 初始化view
     */
    public abstract void initViews(View view);

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * Returns 0 when the name is not found or the lookup throws, for example when getActivity() is
     * null after detach; the layout, string and drawable helpers below follow the same pattern.
     */
    public int getViewIdByName(String idName) {
        int viewId = 0;
        try {
            Resources resources = getResources();
            viewId = resources.getIdentifier(idName, "id", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewId;
    }

    public int getLayoutIdByName(String idName) {
        int viewId = 0;
        try {
            Resources resources = getResources();
            viewId = resources.getIdentifier(idName, "layout", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewId;
    }

    public int getStringIdByName(String idName) {
        int viewId = 0;
        try {
            Resources resources = getResources();
            viewId = resources.getIdentifier(idName, "string", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewId;
    }

    public int getDrawableIdByName(String idName) {
        int viewId = 0;
        try {
            Resources resources = getResources();
            viewId = resources.getIdentifier(idName, "drawable", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewId;
    }

}
