/*
 * Handles two kinds of click, with loosely typed arguments whose types depend on kind. Kind 2
 * drops the popup below the tapped view. Any other kind opens a multi-choice dialog of
 * languageMap's names, ticked from the stored choice. OK saves the ticked names upper-cased and
 * calls recreate through PotpurriWordListener, so the activity must implement it.
 */
package ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

import helper.LanguageHelper;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import listener.PotpurriWordListener;

import popup.QuickActionPopup;

/** 1: a language header opens the language choice (activity, language); 2: the timer shows its popup (player, popup). */
public class ViewClickListener implements View.OnClickListener {
    private final int kind;
    private final Object first;
    private final Object second;

    public ViewClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            ((QuickActionPopup) second).show(view);
            return;
        }
        PotpurriTableActivity activity = (PotpurriTableActivity) first;
        LanguageHelper languages = activity.languageHelper;
        // names and checked share indexes, and the dialog's callback updates checked in place, so
        // OK reads the final ticks without asking the dialog.
        String[] names = languages.languageMap.keySet().toArray(new String[0]);
        boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            checked[i] = languages.isSelected(names[i].toUpperCase(Locale.ENGLISH));
        }
        String chooseLabel = activity.labels.get("lblChooseLanguages");
        new AlertDialog.Builder(activity)
                .setTitle(chooseLabel)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Set<String> chosen = new HashSet<>();
                    for (int i = 0; i < names.length; i++) {
                        if (checked[i]) {
                            chosen.add(names[i].toUpperCase(Locale.ENGLISH));
                        }
                    }
                    // With nothing ticked, the choice is not saved and the label is shown as a
                    // toast. The dialog still closes, because its buttons dismiss it, and the
                    // earlier choice stays in effect.
                    if (chosen.isEmpty()) {
                        Toast.makeText(activity, chooseLabel, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Names are stored upper-cased with Locale.ENGLISH to match isSelected's
                    // lookups. apply writes to disk later, but the in-memory preferences already
                    // hold the new set when recreate is called.
                    activity.prefs.edit().putStringSet(LanguageHelper.SELECTED_LANGUAGES, chosen).apply();
                    ((PotpurriWordListener) activity).recreate();
                })
                .show();
    }
}
