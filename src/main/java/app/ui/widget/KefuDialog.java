/*
 * Builds a dialog without a title bar, in code, from a WebPageInfo. It holds a vertical layout
 * with a larger title, a padded message and a row of two equally wide buttons. Each button
 * dismisses the dialog before telling the listener, the left one through onCancel and the right
 * one through onConfirm, and passes its own view along.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title, message and two buttons: the left one cancels, the right one confirms. Either closes
 * the dialog.
 */
public class KefuDialog extends Dialog {

    /**
     * Receives the button choice; v is the Button that was clicked.
     */
    public interface KefuDialogListener {
        void onConfirm(View v);

        void onCancel(View v);
    }

    public KefuDialog(Context context, WebPageInfo info, final KefuDialogListener listener) {
        super(context);
        // Must come before setContentView, because Android only accepts window feature requests
        // before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, used around the content and above and below the message.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(info.title);
        title.setTextSize(18);
        root.addView(title);
        TextView message = new TextView(context);
        message.setText(info.message);
        message.setPadding(0, padding, 0, padding);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        // Width 0 with weight 1 splits the row evenly between the two buttons, which share this
        // params object.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        Button left = new Button(context);
        left.setText(info.leftButton);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel(v);
            }
        });
        buttons.addView(left, half);
        Button right = new Button(context);
        right.setText(info.rightButton);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onConfirm(v);
            }
        });
        buttons.addView(right, half);
        root.addView(buttons);
        setContentView(root);
    }
}
