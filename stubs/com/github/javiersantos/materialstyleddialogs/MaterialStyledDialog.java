// Small replacement for the MaterialStyledDialog library, which no registry here serves: builds a
// header in the header colour showing the header drawable or icon, the title, the description and
// an optional custom view, and hands them on to material-dialogs with the buttons and callbacks.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialStyledDialog {

    public static class Builder {
        private final Context context;
        private final MaterialDialog.Builder dialog;
        private int headerColor, headerDrawable, icon;
        private boolean animation;
        private CharSequence title, description;
        private View customView;

        public Builder(Context context) {
            this.context = context;
            this.dialog = new MaterialDialog.Builder(context);
        }

        public Builder setHeaderColor(int colorRes) {
            headerColor = colorRes;
            return this;
        }

        public Builder setHeaderDrawable(int drawableRes) {
            headerDrawable = drawableRes;
            return this;
        }

        public Builder setIcon(int drawableRes) {
            icon = drawableRes;
            return this;
        }

        public Builder withDialogAnimation(boolean animation) {
            this.animation = animation;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable(cancelable);
            return this;
        }

        public Builder setTitle(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(int descriptionRes) {
            return setDescription(context.getString(descriptionRes));
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCustomView(View view) {
            customView = view;
            return this;
        }

        public Builder setPositiveText(String text) {
            dialog.positiveText(text);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            dialog.onPositive(callback);
            return this;
        }

        public Builder setNegativeText(String text) {
            dialog.negativeText(text);
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            dialog.onNegative(callback);
            return this;
        }

        public MaterialDialog show() {
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);

            ImageView header = new ImageView(context);
            if (headerColor != 0) header.setBackgroundColor(ContextCompat.getColor(context, headerColor));
            // When both a header drawable and an icon are set, this stub shows only the drawable,
            // unlike the MaterialStyledDialog library, which draws the icon over the header image.
            if (headerDrawable != 0) {
                header.setScaleType(ImageView.ScaleType.CENTER_CROP);
                header.setImageResource(headerDrawable);
            } else if (icon != 0) {
                header.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                header.setImageResource(icon);
            }
            content.addView(header, new LinearLayout.LayoutParams(-1, (int) (120 * dp)));

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(20);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding((int) (24 * dp), (int) (16 * dp), (int) (24 * dp), (int) (8 * dp));
            content.addView(titleView);

            TextView descriptionView = new TextView(context);
            descriptionView.setText(description);
            descriptionView.setPadding((int) (24 * dp), 0, (int) (24 * dp), (int) (8 * dp));
            content.addView(descriptionView);

            if (customView != null) content.addView(customView);

            MaterialDialog shown = dialog.customView(content, true).show();
            if (animation && shown.getWindow() != null) {
                shown.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            }
            return shown;
        }
    }
}
