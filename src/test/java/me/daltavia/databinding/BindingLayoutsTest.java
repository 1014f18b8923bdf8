/*
 * Checks that each listed layout inflates through DataBindingUtil into its expected generated
 * binding class, and that every public field of that binding is set. It also checks that binding a
 * view inflated without data binding yields the same class. It runs under Robolectric with an
 * inflater taken from the test application.
 */
package me.daltavia.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.daltavia.R;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void eachLayoutBindsThroughTheMapper() throws Exception {
        // A LinkedHashMap keeps the listed order, so layouts are checked, and fail, in the order
        // written here.
        Map<Integer, Class<?>> layouts = new LinkedHashMap<>();
        layouts.put(R.layout.activity_wallet, ActivityWalletBinding.class);
        layouts.put(R.layout.activity_withdraw, ActivityWithdrawBinding.class);
        layouts.put(R.layout.daltavia_activity_product_roses, DaltaviaActivityProductRosesBinding.class);
        layouts.put(R.layout.daltavia_custom_text_dialog, DaltaviaCustomTextDialogBinding.class);
        layouts.put(R.layout.daltavia_fragment_conversations, DaltaviaFragmentConversationsBinding.class);
        layouts.put(R.layout.daltavia_fragment_live_love, DaltaviaFragmentLiveLoveBinding.class);
        layouts.put(R.layout.daltavia_view_prompt_send_gift, DaltaviaViewPromptSendGiftBinding.class);
        layouts.put(R.layout.daltavia_view_team_active_list, DaltaviaViewTeamActiveListBinding.class);
        layouts.put(R.layout.daltavia_view_top_team_video, DaltaviaViewTopTeamVideoBinding.class);
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        for (Map.Entry<Integer, Class<?>> layout : layouts.entrySet()) {
            // With a null parent and attachToParent false, the layout root is inflated on its own,
            // as the mapper's first lookup sees it.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getKey(), null, false);
            assertEquals(layout.getValue(), binding.getClass());
            // Every public view and include field is found by its id, tag or include.
            for (Field field : layout.getValue().getDeclaredFields()) {
                // Only public fields are read, so Field.get needs no setAccessible call; private
                // or static helper fields are skipped.
                if (Modifier.isPublic(field.getModifiers())) {
                    // The failure message is "BindingClass.fieldName", naming exactly which view
                    // or include the binding left null.
                    assertNotNull(layout.getValue().getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
            // A plain inflate is bound by its root tag.
            ViewDataBinding byTag = DataBindingUtil.bind(inflater.inflate(layout.getKey(), null, false));
            assertEquals(layout.getValue(), byTag.getClass());
        }
    }
}
