/*
 * Maps inflated layout resources to their generated data binding classes for the Android data
 * binding framework. A layout resource id from LayoutIds is first turned into a small local
 * constant by INTERNAL_LAYOUT_ID_LOOKUP. That constant picks a switch case, which checks the root
 * view's tag against the expected layout tag string before constructing the binding.
 * LayoutIdLookup does the reverse lookup from a tag string to a resource id. BindingIdNames turns
 * numeric binding variable ids back into names, and collectDependencies hands the framework the
 * mappers of two libraries, which it can also consult.
 */
package com.minovex.game.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

import app.binding.AchieveListBinding;
import app.binding.CollectElementItemBinding;
import app.binding.EdgeIconItemWithBgBinding;
import app.binding.EmptyPartCollectionWithPlayBinding;
import app.binding.EventAchieveDataBinding;
import app.binding.EventAchieveItemBinding;
import app.binding.GalviViaBinding;
import app.binding.GuideBulbBindingImpl;
import app.binding.GuideToastBinding;
import app.binding.MovePieceDataBinding;
import app.binding.MovePieceGuideBinding;
import app.binding.NoNetBinding;
import app.binding.NoPuzzlesHintBinding;
import app.binding.NoPuzzlesHintBinding2;
import app.binding.PriceItemBindingImpl;
import app.binding.PurchaseTimeBinding;
import app.binding.PuzzleHintBinding;
import app.binding.RewardCollectDialogBinding;
import app.binding.RewardCollectDialogBinding2;
import app.binding.RewardCollectTopbarBinding;
import app.binding.ShareDialogBinding;
import app.binding.SingleViewBinding;
import app.binding.SubscribeDialogBindingImpl;
import app.binding.SubscribeManagerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; each lookup reads the static tables below, which are filled once when
 * the classes are initialised and are not changed afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local layout constants run from 1 to 26 with no gaps. 0 is kept free because
   * SparseIntArray.get returns 0 for a missing key, so 0 can mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYEVENTACHIEVE = 1;

  private static final int LAYOUT_ACTIVITYMYBENEFITS = 2;

  private static final int LAYOUT_DIALOGADDGEMANIM = 3;

  private static final int LAYOUT_DIALOGBIGACHIEVE = 4;

  private static final int LAYOUT_DIALOGDAILYREWARDS = 5;

  private static final int LAYOUT_DIALOGGAMEGEMREWARD = 6;

  private static final int LAYOUT_DIALOGGAMEGEMREWARDOPTEXP1 = 7;

  private static final int LAYOUT_DIALOGSHARECOMPLETEPIC = 8;

  private static final int LAYOUT_FRAGMENTEVENT = 9;

  private static final int LAYOUT_FRAGMENTSUBSRIBEGOLD = 10;

  private static final int LAYOUT_ITEMEVENT = 11;

  private static final int LAYOUT_ITEMEVENTACHIEVE = 12;

  private static final int LAYOUT_ITEMSUBSCRIBEMANAGER = 13;

  private static final int LAYOUT_LAYOUTCONDIRMMASK = 14;

  private static final int LAYOUT_LAYOUTEMPLTYPART = 15;

  private static final int LAYOUT_LAYOUTEMPLTYPARTCATEGORYDETAIL = 16;

  private static final int LAYOUT_LAYOUTEMPLTYPARTCOLLECTION = 17;

  private static final int LAYOUT_LAYOUTEMPLTYPARTSHARED = 18;

  private static final int LAYOUT_LAYOUTNONET = 19;

  private static final int LAYOUT_VIEWCOLLECTELEMENT = 20;

  private static final int LAYOUT_VIEWEDGEICONITEM = 21;

  private static final int LAYOUT_VIEWGAMEGUIDE = 22;

  private static final int LAYOUT_VIEWGAMEGUIDENEW = 23;

  private static final int LAYOUT_VIEWGAMEGUIDENEWEXP = 24;

  private static final int LAYOUT_VIEWJOURNEYGAMEENTRYTOAST = 25;

  private static final int LAYOUT_VIEWSUBCHOICE = 26;

  /**
   * Keyed by layout resource id with the local constant as the value. Its initial capacity of 26
   * matches the number of put calls in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Every layout registered here also needs a matching tag entry in LayoutIdLookup, so a new
    // layout must be added to both tables and to the constants above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_event_achieve, LAYOUT_ACTIVITYEVENTACHIEVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_my_benefits, LAYOUT_ACTIVITYMYBENEFITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_add_gem_anim, LAYOUT_DIALOGADDGEMANIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_big_achieve, LAYOUT_DIALOGBIGACHIEVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_daily_rewards, LAYOUT_DIALOGDAILYREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_game_gem_reward, LAYOUT_DIALOGGAMEGEMREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_game_gem_reward_opt_exp1, LAYOUT_DIALOGGAMEGEMREWARDOPTEXP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_share_complete_pic, LAYOUT_DIALOGSHARECOMPLETEPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_event, LAYOUT_FRAGMENTEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_subsribe_gold, LAYOUT_FRAGMENTSUBSRIBEGOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_event, LAYOUT_ITEMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_event_achieve, LAYOUT_ITEMEVENTACHIEVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_subscribe_manager, LAYOUT_ITEMSUBSCRIBEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_condirm_mask, LAYOUT_LAYOUTCONDIRMMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_emplty_part, LAYOUT_LAYOUTEMPLTYPART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_emplty_part_category_detail, LAYOUT_LAYOUTEMPLTYPARTCATEGORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_emplty_part_collection, LAYOUT_LAYOUTEMPLTYPARTCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_emplty_part_shared, LAYOUT_LAYOUTEMPLTYPARTSHARED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_no_net, LAYOUT_LAYOUTNONET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_collect_element, LAYOUT_VIEWCOLLECTELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_edge_icon_item, LAYOUT_VIEWEDGEICONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_game_guide, LAYOUT_VIEWGAMEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_game_guide_new, LAYOUT_VIEWGAMEGUIDENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_game_guide_new_exp, LAYOUT_VIEWGAMEGUIDENEWEXP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_journey_game_entry_toast, LAYOUT_VIEWJOURNEYGAMEENTRYTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_sub_choice, LAYOUT_VIEWSUBCHOICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never registered comes back as 0 here, which the next check treats as
    // "not handled".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are real local constants, because the table holds only the values 1 to
    // 26.
    if(localizedLayoutId > 0) {
      // The tag is read from the view that is passed in, and its string form is matched against a
      // layout-specific string in each case below.
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag cannot be told apart from any other view,
      // so this fails loudly rather than building a binding on the wrong view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: for LayoutIds.dialog_daily_rewards the lookup gives 5, so
      // LAYOUT_DIALOGDAILYREWARDS is chosen. The tag must then equal
      // "layout/dialog_daily_rewards_0", and a GalviViaBinding is constructed from the component
      // and view.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEVENTACHIEVE: {
          // The literal is on the left of equals, so a tag that is not a String simply fails the
          // match instead of throwing inside equals. The match must be exact, including the
          // "layout/" prefix and the "_0" suffix.
          if ("layout/activity_event_achieve_0".equals(tag)) {
            return new AchieveListBinding(component, view);
          }
          // A view that carries a tag which does not match the expected string ends here. The
          // message includes the received tag to help trace which view was passed in.
          throw new IllegalArgumentException("The tag for activity_event_achieve is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYBENEFITS: {
          if ("layout/activity_my_benefits_0".equals(tag)) {
            return new SubscribeManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_benefits is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDGEMANIM: {
          if ("layout/dialog_add_gem_anim_0".equals(tag)) {
            return new RewardCollectTopbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_gem_anim is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBIGACHIEVE: {
          if ("layout/dialog_big_achieve_0".equals(tag)) {
            return new EventAchieveDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_big_achieve is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDAILYREWARDS: {
          if ("layout/dialog_daily_rewards_0".equals(tag)) {
            return new GalviViaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_daily_rewards is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMEGEMREWARD: {
          if ("layout/dialog_game_gem_reward_0".equals(tag)) {
            return new RewardCollectDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_gem_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMEGEMREWARDOPTEXP1: {
          if ("layout/dialog_game_gem_reward_opt_exp1_0".equals(tag)) {
            return new RewardCollectDialogBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_gem_reward_opt_exp1 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARECOMPLETEPIC: {
          if ("layout/dialog_share_complete_pic_0".equals(tag)) {
            return new ShareDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_complete_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSRIBEGOLD: {
          if ("layout/fragment_subsribe_gold_0".equals(tag)) {
            return new SubscribeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subsribe_gold is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENTACHIEVE: {
          if ("layout/item_event_achieve_0".equals(tag)) {
            return new EventAchieveItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_event_achieve is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBSCRIBEMANAGER: {
          if ("layout/item_subscribe_manager_0".equals(tag)) {
            return new PurchaseTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subscribe_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONDIRMMASK: {
          if ("layout/layout_condirm_mask_0".equals(tag)) {
            return new SingleViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_condirm_mask is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPLTYPART: {
          if ("layout/layout_emplty_part_0".equals(tag)) {
            return new PuzzleHintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_emplty_part is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPLTYPARTCATEGORYDETAIL: {
          if ("layout/layout_emplty_part_category_detail_0".equals(tag)) {
            return new NoPuzzlesHintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_emplty_part_category_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPLTYPARTCOLLECTION: {
          if ("layout/layout_emplty_part_collection_0".equals(tag)) {
            return new EmptyPartCollectionWithPlayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_emplty_part_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPLTYPARTSHARED: {
          if ("layout/layout_emplty_part_shared_0".equals(tag)) {
            return new NoPuzzlesHintBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_emplty_part_shared is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNONET: {
          if ("layout/layout_no_net_0".equals(tag)) {
            return new NoNetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_no_net is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOLLECTELEMENT: {
          if ("layout/view_collect_element_0".equals(tag)) {
            return new CollectElementItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_collect_element is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEDGEICONITEM: {
          if ("layout/view_edge_icon_item_0".equals(tag)) {
            return new EdgeIconItemWithBgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_edge_icon_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGAMEGUIDE: {
          if ("layout/view_game_guide_0".equals(tag)) {
            return new MovePieceGuideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_game_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGAMEGUIDENEW: {
          if ("layout/view_game_guide_new_0".equals(tag)) {
            return new GuideBulbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_game_guide_new is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGAMEGUIDENEWEXP: {
          if ("layout/view_game_guide_new_exp_0".equals(tag)) {
            return new MovePieceDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_game_guide_new_exp is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWJOURNEYGAMEENTRYTOAST: {
          if ("layout/view_journey_game_entry_toast_0".equals(tag)) {
            return new GuideToastBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_journey_game_entry_toast is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUBCHOICE: {
          if ("layout/view_sub_choice_0".equals(tag)) {
            return new PriceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sub_choice is invalid. Received: " + tag);
        }
      }
    }
    // Returned for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP, and for registered ids
    // that have no case in the switch above.
    return null;
  }

  /**
   * Overload for layouts whose root is given as several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to read a tag from, so null is returned before any
    // lookup happens.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id-to-constant table as the single-view overload, so the same ids
    // count as known here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. The other elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: maps a tag string such as "layout/layout_no_net_0"
   * to LayoutIds.layout_no_net.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 without touching the map, matching the result for an unknown
    // tag.
    if (tag == null) {
      return 0;
    }
    // The whole tag, prefix and suffix included, is the key. A tag that differs in any character
    // is not found.
    Integer tmpVal = LayoutIdLookup.layoutIdByTag.get(tag);
    // The null check has to come before the Integer is unboxed to int; unboxing a missing entry
    // directly would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding variable id into its name, for example 7 into "viewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 8, so callers receive null for unknown
    // ids rather than an exception.
    String tmpVal = BindingIdNames.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list with new mapper instances, so nothing is shared between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The androidx base adapters mapper comes first, followed by the mapper from the linesdk
    // package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Name table for binding variable ids, read by convertBrIdToString.
   */
  public static final class BindingIdNames {
    /**
     * Holds 9 entries, keyed 0 to 8 without gaps.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(9);

    static {
      // Id 0 is registered as "_all". The other ids follow the alphabetical order of their names.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "adapter");
      brIdNames.put(2, "clickProxy");
      brIdNames.put(3, "entity");
      brIdNames.put(4, "finishAnimPlaying");
      brIdNames.put(5, "item");
      brIdNames.put(6, "layoutManager");
      brIdNames.put(7, "viewModel");
      brIdNames.put(8, "vm");
    }
  }

  /**
   * Tag-to-resource-id table used by getLayoutId. Its keys are the same tag strings that
   * getDataBinder compares against.
   */
  public static final class LayoutIdLookup {
    /**
     * Holds one entry per layout, 26 in all, the same set of layouts as INTERNAL_LAYOUT_ID_LOOKUP.
     */
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(26);

    static {
      // Each key follows the pattern "layout/" plus the layout name plus "_0", the same form that
      // getDataBinder expects to find on a view's tag.
      layoutIdByTag.put("layout/activity_event_achieve_0", LayoutIds.activity_event_achieve);
      layoutIdByTag.put("layout/activity_my_benefits_0", LayoutIds.activity_my_benefits);
      layoutIdByTag.put("layout/dialog_add_gem_anim_0", LayoutIds.dialog_add_gem_anim);
      layoutIdByTag.put("layout/dialog_big_achieve_0", LayoutIds.dialog_big_achieve);
      layoutIdByTag.put("layout/dialog_daily_rewards_0", LayoutIds.dialog_daily_rewards);
      layoutIdByTag.put("layout/dialog_game_gem_reward_0", LayoutIds.dialog_game_gem_reward);
      layoutIdByTag.put("layout/dialog_game_gem_reward_opt_exp1_0", LayoutIds.dialog_game_gem_reward_opt_exp1);
      layoutIdByTag.put("layout/dialog_share_complete_pic_0", LayoutIds.dialog_share_complete_pic);
      layoutIdByTag.put("layout/fragment_event_0", LayoutIds.fragment_event);
      layoutIdByTag.put("layout/fragment_subsribe_gold_0", LayoutIds.fragment_subsribe_gold);
      layoutIdByTag.put("layout/item_event_0", LayoutIds.item_event);
      layoutIdByTag.put("layout/item_event_achieve_0", LayoutIds.item_event_achieve);
      layoutIdByTag.put("layout/item_subscribe_manager_0", LayoutIds.item_subscribe_manager);
      layoutIdByTag.put("layout/layout_condirm_mask_0", LayoutIds.layout_condirm_mask);
      layoutIdByTag.put("layout/layout_emplty_part_0", LayoutIds.layout_emplty_part);
      layoutIdByTag.put("layout/layout_emplty_part_category_detail_0", LayoutIds.layout_emplty_part_category_detail);
      layoutIdByTag.put("layout/layout_emplty_part_collection_0", LayoutIds.layout_emplty_part_collection);
      layoutIdByTag.put("layout/layout_emplty_part_shared_0", LayoutIds.layout_emplty_part_shared);
      layoutIdByTag.put("layout/layout_no_net_0", LayoutIds.layout_no_net);
      layoutIdByTag.put("layout/view_collect_element_0", LayoutIds.view_collect_element);
      layoutIdByTag.put("layout/view_edge_icon_item_0", LayoutIds.view_edge_icon_item);
      layoutIdByTag.put("layout/view_game_guide_0", LayoutIds.view_game_guide);
      layoutIdByTag.put("layout/view_game_guide_new_0", LayoutIds.view_game_guide_new);
      layoutIdByTag.put("layout/view_game_guide_new_exp_0", LayoutIds.view_game_guide_new_exp);
      layoutIdByTag.put("layout/view_journey_game_entry_toast_0", LayoutIds.view_journey_game_entry_toast);
      layoutIdByTag.put("layout/view_sub_choice_0", LayoutIds.view_sub_choice);
    }
  }
}
