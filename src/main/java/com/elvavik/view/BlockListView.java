/*
 * Builds each row in code (optional left image, weighted title, value text) and wires the row's
 * click to a chain of single-choice dialogs opened through pick(). Each dialog's choice is handed
 * to a Picked callback, which either opens the next dialog or, at the last step, writes the text
 * into the row's value view and tells the caller's listener. Backing out of any dialog ends the
 * chain with nothing changed. The left image's visibility is kept in a field so that rows added
 * later follow the last setting.
 */
package com.elvavik.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.model.Option;
import com.elvavik.notification.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.daltavia.R;

/**
 * A block of form rows: each shows a title and its value, and a tap picks a new value in one or
 * more steps (a list, a range of two lists, a group then its item, or a year, month and day).
 */
public class BlockListView extends LinearLayout {
    /**
     * Read by addRow for each new row; setLeftImgVisible also applies it to rows already added.
     */
    private boolean leftImgVisible = true;

    public BlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLeftImgVisible(boolean visible) {
        leftImgVisible = visible;
        // Relies on every child being a row from addRow, whose child 0 is the left image.
        for (int i = 0; i < getChildCount(); i++) {
            ((LinearLayout) getChildAt(i)).getChildAt(0).setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void addItem(final String title, String value, final List<Option> options, final SelectListener listener) {
        // The value view's parent is the row itself, so the listener set just below makes the
        // whole row tappable.
        final TextView valueView = addRow(title, value);
        ((View) valueView.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No item is pre-checked (-1); the chosen index maps back into options, whose
                // order matches texts(options).
                pick(title, texts(options), -1, new Picked() {
                    @Override
                    public void on(int which) {
                        valueView.setText(options.get(which).getText());
                        listener.onChanged(options.get(which));
                    }
                });
            }
        });
    }

    /**
     * A range: the start from the first list, the end from the second; the listener gets the
     * start's value with the end's text.
     */
    public void addItem2(final String title, String value, final List<Option> starts, final List<Option> ends, final SelectListener listener) {
        final TextView valueView = addRow(title, value);
        ((View) valueView.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(title, texts(starts), -1, new Picked() {
                    @Override
                    public void on(int from) {
                        // The start is captured before the second dialog opens; choosing "18" then
                        // "25" shows "18-25".
                        final Option start = starts.get(from);
                        pick(title, texts(ends), -1, new Picked() {
                            @Override
                            public void on(int to) {
                                valueView.setText(start.getText() + "-" + ends.get(to).getText());
                                listener.onChanged(new Option(start.getValue(), ends.get(to).getText()));
                            }
                        });
                    }
                });
            }
        });
    }

    public void addTwinStageItem(final String title, String value, final LinkedHashMap<String, List<Option>> groups, final SelectListener listener) {
        final TextView valueView = addRow(title, value);
        ((View) valueView.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // keySet follows the map's insertion order, so the groups appear as the caller
                // added them, and names maps the chosen index back to a key.
                final List<String> names = new ArrayList<>(groups.keySet());
                pick(title, names, -1, new Picked() {
                    @Override
                    public void on(int group) {
                        final List<Option> options = groups.get(names.get(group));
                        // The second dialog is titled with the chosen group's name rather than the
                        // row's title.
                        pick(names.get(group), texts(options), -1, new Picked() {
                            @Override
                            public void on(int which) {
                                valueView.setText(options.get(which).getText());
                                listener.onChanged(options.get(which));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * A date: the year (starting at the one of the given age), the month, then the day; the
     * listener gets "yyyy-MM-dd".
     */
    public void addThreeStageItem(final String title, String value, final int age, final List<String> years,
                                  final LinkedHashMap<String, List<String>> monthDays, final SelectListener2 listener) {
        final TextView valueView = addRow(title, value);
        ((View) valueView.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year of the given age is pre-checked; if years does not contain it, indexOf
                // gives -1 and nothing is checked, e.g. an age of 80 against a list spanning 18 to
                // 70 years back.
                pick(title, years, years.indexOf(String.valueOf(DateUtils.getBirthdayYear(age))), new Picked() {
                    @Override
                    public void on(final int year) {
                        final List<String> months = new ArrayList<>(monthDays.keySet());
                        pick(title, months, -1, new Picked() {
                            @Override
                            public void on(final int month) {
                                final List<String> days = monthDays.get(months.get(month));
                                pick(title, days, -1, new Picked() {
                                    @Override
                                    public void on(int day) {
                                        // Joined from the picked strings as they stand: year,
                                        // month key "03" and day "07" give year + "-03-07"; any
                                        // padding comes from the lists, not from here.
                                        String birth = years.get(year) + "-" + months.get(month) + "-" + days.get(day);
                                        valueView.setText(birth);
                                        listener.onChanged(birth);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    private TextView addRow(String title, String value) {
        LinearLayout row = new LinearLayout(getContext());
        // Padding and the 32×32 image size are raw pixels, not dp.
        row.setPadding(32, 28, 32, 28);
        ImageView leftImg = new ImageView(getContext());
        leftImg.setImageResource(R.color.bindings_placeholder);
        leftImg.setVisibility(leftImgVisible ? VISIBLE : GONE);
        row.addView(leftImg, 32, 32);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        // Width 0 with weight 1 lets the title take the remaining width, pushing the value text to
        // the right end.
        row.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView valueView = new TextView(getContext());
        valueView.setText(value);
        row.addView(valueView);
        addView(row);
        // The value view is returned so each addItem variant can rewrite it after a pick.
        return valueView;
    }

    private static List<String> texts(List<Option> options) {
        List<String> texts = new ArrayList<>();
        for (Option option : options) {
            texts.add(option.getText());
        }
        return texts;
    }

    /**
     * checked is the pre-selected index, or -1 for none.
     */
    private void pick(String title, List<String> items, int checked, final Picked picked) {
        new AlertDialog.Builder(getContext()).setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing before calling on means the next dialog opens with this one
                        // already gone.
                        dialog.dismiss();
                        picked.on(which);
                    }
                }).show();
    }

    /**
     * Receives the index into the items list given to pick.
     */
    private interface Picked {
        void on(int which);
    }

    public interface SelectListener {
        void onChanged(Option option);
    }

    public interface SelectListener2 {
        void onChanged(String birth);
    }
}
