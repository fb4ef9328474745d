/*
 * Gives typed access to the dialog_update_text layout, whose ConstraintLayout root holds one
 * SeekBar. inflate inflates the layout and passes the root to bind. bind finds the bar by ID and
 * throws a NullPointerException naming that ID if it is absent.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.melrovan.android.R;

public final class DialogUpdateTextBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final SeekBar mySeekBar;

   private DialogUpdateTextBinding(@NonNull ConstraintLayout rootView,
       @NonNull SeekBar mySeekBar) {
      this.rootView = rootView;
      this.mySeekBar = mySeekBar;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DialogUpdateTextBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogUpdateTextBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating unattached and adding the root by hand only on request means that passing true
      // requires a non-null parent.
      View root = inflater.inflate(R.layout.dialog_update_text, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static DialogUpdateTextBinding bind(@NonNull View rootView) {
      // A missing required child view is reported by its resource name.
      int id;
      // With only one lookup, the break always leaves id at my_seekBar, so that is the only ID the
      // error can name.
      missingId: {
        id = R.id.my_seekBar;
        SeekBar mySeekBar = ViewBindings.findChildViewById(rootView, id);
        if (mySeekBar == null) {
          break missingId;
        }

        // The cast requires the root to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        return new DialogUpdateTextBinding((ConstraintLayout) rootView, mySeekBar);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
