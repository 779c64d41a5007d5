// Stand-in for cc.cloudist.acplibrary.ACProgressFlower (ACProgressLite, not served here): a small
// progress dialog, a spinning ProgressBar above a line of text in a rounded box, built in code.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

    // Direction values of the library: 100 spins clockwise, 101 anticlockwise.
    private static final int DIRECT_ANTI_CLOCKWISE = 101;

    private final Builder builder;

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        float density = getContext().getResources().getDisplayMetrics().density;
        int pad = Math.round(20 * density);

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        // The petals of the library's flower fade into fadeColor; here it fills the box behind them.
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.fadeColor);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        // A platform ProgressBar stands in for the flower of petals that the library draws itself.
        ProgressBar spinner = new ProgressBar(getContext());
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(builder.themeColor));
        if (builder.direction == DIRECT_ANTI_CLOCKWISE) {
            // Mirroring the spinner only makes it appear to turn the other way, while the library
            // turns its petals anticlockwise.
            spinner.setScaleX(-1f);
        }
        box.addView(spinner);

        if (builder.text != null) {
            TextView label = new TextView(getContext());
            label.setText(builder.text);
            label.setTextColor(builder.textColor);
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, pad / 2, 0, 0);
            box.addView(label);
        }
        setContentView(box);
    }

    public static class Builder {
        private final Context context;
        private int direction = 100;
        private int textColor = Color.WHITE;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
