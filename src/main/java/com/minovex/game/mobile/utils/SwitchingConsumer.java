/*
 * An RxJava Consumer that routes each emitted value to a receiver object, chosen by an integer
 * type that is fixed at construction. accept casts target, and in some cases the value, to the
 * class that its case expects and passes the value on. If the type and the target's class do not
 * match, a ClassCastException is thrown when the value arrives. Three cases do the work inline:
 * sharing an image Uri from an activity, storing a looked-up stage into a one-element array, and
 * publishing an achievement list to a view model.
 */
package com.minovex.game.mobile.utils;

import android.app.Activity;
import android.net.Uri;

import ic.EventAchieveViewModel;
import app.action.ActionHandler;
import app.peldatix.LambdaDispatcher;
import app.clicks.ViewActionFunction;
import collection.CollectionRequestCallback;
import app.collection.view.DispatchInvoker;
import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.func.category.collection.CollectionListActivity;
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.retrofit.bean.BaseResponse;
import com.minovex.game.mobile.retrofit.bean.RenneLixDayBean;
import app.config2.GameConfigResponseHandler;
import app.collection.DatabaseManager;
import app.difficulty.DifficultyChooseCallback;
import app.library.LibraryFragment;
import app.net.PredicateWrapper;
import app.library.pages.InProgressCallback;
import app.library.pages.InProgressFragment;
import app.library.pages.PlayedCallback;
import app.library.pages.PlayedFragment;
import app.tasks.MappingFunction;

import java.util.ArrayList;
import java.util.List;

import share.ShareHelper;

public final class SwitchingConsumer implements io.reactivex.functions.Consumer {
   /**
    * Selects the branch in accept. It is final, so one instance always takes the same branch.
    */
   public final int type;
   /**
    * The receiver whose expected class depends on type. The cast is unchecked until accept runs.
    */
   public final Object target;

   public SwitchingConsumer(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      // Any type outside 0 to 28 without a case here, negative ones included, falls to the default branch, which
      // handles it like case 28.
      switch(this.type) {
      // Cases 0, 9 and 12 all pass the value to a ViewActionFunction target.
      case 0:
         ((ViewActionFunction)this.target).invoke(value);
         return;
      case 1:
         ((DispatchFunction)this.target).invoke(value);
         return;
      case 2:
         ((EventSaveAction)this.target).invoke(value);
         return;
      case 3:
         ((EventLoadCallback)this.target).invoke(value);
         return;
      case 4:
         ((ActionHandler)this.target).invoke(value);
         return;
      case 6:
         ((ImageDownloadHandler)this.target).invoke(value);
         return;
      case 8:
         ((DispatchInvoker)this.target).invoke(value);
         return;
      case 9:
         ((ViewActionFunction)this.target).invoke(value);
         return;
      case 10:
         Activity activity = (Activity)this.target;
         Uri uri = (Uri)value;
         if (activity != null && !activity.isDestroyed()) {
            ShareHelper.shareTo(activity, uri, "image/*");
         }
         return;
      case 11:
         ((CollectionDetailCallback)this.target).invoke(value);
         return;
      case 12:
         ((ViewActionFunction)this.target).invoke(value);
         return;
      case 13:
         // target acts as an out-parameter: the stage found by the lookup is stored in
         // entities[0]. The caller must supply an array of length at least one and read the slot
         // after this consumer has run.
         StageBasicEntity[] entities = (StageBasicEntity[])this.target;
         BaseResponse response = (BaseResponse)value;
         // Expects the response data to be a RenneLixDayBean. The stage is looked up by that
         // bean's id.
         entities[0] = DatabaseManager.getInstance().getStageDao().getBasicStage(((RenneLixDayBean)response.getData()).getId());
         return;
      case 14:
         DifficultyChooseCallback difficultyCallback = (DifficultyChooseCallback)this.target;
         DifficultyChooseActivity.Companion difficultyCompanion = DifficultyChooseActivity.Companion;
         difficultyCallback.invoke(value);
         return;
      case 15:
         ((GameConfigResponseHandler)this.target).invoke((BaseResponse)value);
         return;
      case 16:
         ((LambdaDispatcher)this.target).invoke(value);
         return;
      case 17:
         // A null list emission is replaced with a new empty ArrayList before setValue, so
         // achieves is never set to null by this path.
         EventAchieveViewModel viewModel = (EventAchieveViewModel)this.target;
         List list = (List)value;
         List achieves;
         if (list != null) {
            achieves = list;
         } else {
            achieves = new ArrayList();
         }

         viewModel.achieves.setValue(achieves);
         return;
      case 18:
         ((PredicateWrapper)this.target).invoke(value);
         return;
      case 20:
         EventLoadCallback eventLoadCallback = (EventLoadCallback)this.target;
         LibraryFragment.Companion libraryCompanion2 = LibraryFragment.Companion;
         eventLoadCallback.invoke(value);
         return;
      case 21:
         LambdaDispatcher lambdaDispatcher = (LambdaDispatcher)this.target;
         LibraryFragment.Companion libraryCompanion3 = LibraryFragment.Companion;
         lambdaDispatcher.invoke(value);
         return;
      case 24:
         PlayedCallback playedCallback = (PlayedCallback)this.target;
         PlayedFragment.Companion playedCompanion = PlayedFragment.Companion;
         playedCallback.invoke(value);
         return;
      case 25:
         MappingFunction playedMapping = (MappingFunction)this.target;
         PlayedFragment.Companion playedCompanion2 = PlayedFragment.Companion;
         playedMapping.invoke(value);
         return;
      case 26:
         InProgressCallback inProgressCallback = (InProgressCallback)this.target;
         InProgressFragment.Companion inProgressCompanion = InProgressFragment.Companion;
         inProgressCallback.invoke(value);
         return;
      case 27:
         MappingFunction inProgressMapping = (MappingFunction)this.target;
         InProgressFragment.Companion inProgressCompanion2 = InProgressFragment.Companion;
         inProgressMapping.invoke(value);
         return;
      // The default branch below repeats this case exactly.
      case 28:
         CollectionRequestCallback collectionCallback = (CollectionRequestCallback)this.target;
         CollectionListActivity.Companion collectionCompanion = CollectionListActivity.Companion;
         collectionCallback.invoke(value);
         return;
      default:
         CollectionRequestCallback defaultCollectionCallback = (CollectionRequestCallback)this.target;
         CollectionListActivity.Companion defaultCollectionCompanion = CollectionListActivity.Companion;
         defaultCollectionCallback.invoke(value);
      }
   }
}
