/*
 * Shows a dialog listing loan or advance trail entries that arrive through fragment arguments.
 * newInstance packs the list and a type string into a Bundle. When the view exists, onViewCreated
 * seeds an empty list, loadArguments replaces the list and the type from that Bundle, the title is
 * chosen from the type, and setupRecycler hands the list to a LoanTrailAdapter in a vertical
 * RecyclerView. Views are found through a per-id cache that is emptied in onDestroyView.
 */
package com.gardavik.fragments.loantrail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.ViewIds;
import com.gardavik.loan.adapter.LoanTrailAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.models.loan.LoanTrail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class LoanTrailDialog extends DialogFragment {
   /**
    * Maps view ids to views already found in the current hierarchy, filled lazily by
    * _$_findCachedViewById.
    */
   public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
   private LoanTrailAdapter adapter;
   private ArrayList<LoanTrail> trailList;
   /**
    * Raw type string from the arguments; it is compared case-insensitively with "LOAN" to pick the
    * title.
    */
   private String loanOrAdvance = "";

   /**
    * Requires trailList to be non-null on entry, or requireNonNull throws, which is why
    * onViewCreated assigns an empty list first. Without arguments it does nothing and that empty
    * list stays.
    */
   private final void loadArguments() {
      Bundle args = this.getArguments();
      if (args != null) {
         ArrayList<LoanTrail> list = this.trailList;
         Objects.requireNonNull(list);
         if (list.size() > 0) {
            list = this.trailList;
            Objects.requireNonNull(list);
            list.clear();
         }

         // String.valueOf turns a missing entry into the text "null", so the title falls back to
         // "Advance Trail" instead of failing.
         this.loanOrAdvance = String.valueOf(args.getString("LOAN_ADVANCE"));
         // Replaces the cleared list with the Bundle's list; if the key is absent this is null and
         // setupRecycler then throws.
         this.trailList = args.getParcelableArrayList("LOAN_TRAIL_LIST");
      }

   }

   private static final void onCloseClicked(LoanTrailDialog dialog, View view) {
      dialog.dismiss();
   }

   /**
    * Must run after loadArguments, because the adapter is built on whatever trailList holds at
    * that moment.
    */
   private final void setupRecycler() {
      RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(ViewIds.recyclerView);
      Objects.requireNonNull(recyclerView);
      FragmentActivity activity = this.requireActivity();
      recyclerView.setLayoutManager(new LinearLayoutManager(activity));
      activity = this.requireActivity();
      ArrayList<LoanTrail> list = this.trailList;
      Objects.requireNonNull(list);
      this.adapter = new LoanTrailAdapter(activity, list);
      recyclerView = (RecyclerView) this._$_findCachedViewById(ViewIds.recyclerView);
      Objects.requireNonNull(recyclerView);
      recyclerView.setAdapter(this.adapter);
   }

   public void _$_clearFindViewByIdCache() {
      this._$_findViewCache.clear();
   }

   /**
    * Returns the cached view if present, else searches the root view and caches only non-null
    * hits; null when the view is not created yet or the id is not in the layout.
    */
   public View _$_findCachedViewById(int id) {
      Map<Integer, View> cache = this._$_findViewCache;
      View cached = cache.get(id);
      View result = cached;
      if (cached == null) {
         View root = this.getView();
         result = null;
         if (root != null) {
            View found = root.findViewById(id);
            result = found;
            if (found != null) {
               cache.put(id, found);
               result = found;
            }
         }
      }

      return result;
   }

   /**
    * Builds a separate dialog and never uses the receiver; both values go under the keys
    * loadArguments reads back.
    */
   public final LoanTrailDialog newInstance(ArrayList<LoanTrail> loanTrailList, String loanOrAdvance) {
      Bundle args = new Bundle();
      args.putParcelableArrayList("LOAN_TRAIL_LIST", loanTrailList);
      args.putString("LOAN_ADVANCE", loanOrAdvance);
      LoanTrailDialog dialog = new LoanTrailDialog();
      dialog.setArguments(args);
      return dialog;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // 0 is DialogFragment.STYLE_NORMAL, so the dialog keeps the normal frame under the AppCompat
      // alert theme.
      this.setStyle(0, R.style.Theme_AppCompat_Dialog_Alert);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_loan_trail_dialog, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing here stops the cache from returning views of a destroyed hierarchy once the view
      // is recreated.
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      this.trailList = new ArrayList<>();
      this.loadArguments();
      // Ignores case, so "loan" also gives "Loan Trail"; any other value, including "null", gives
      // "Advance Trail".
      if (kotlin.text.StringsKt.equals(this.loanOrAdvance, "LOAN", true)) {
         ((TextView) this._$_findCachedViewById(ViewIds.tvTitle)).setText("Loan Trail");
      } else {
         ((TextView) this._$_findCachedViewById(ViewIds.tvTitle)).setText("Advance Trail");
      }

      ((ImageView) this._$_findCachedViewById(ViewIds.ivClose)).setOnClickListener(v -> onCloseClicked(this, v));
      this.setupRecycler();
   }
}
