/*
 * Gives typed access to the fragment_contacts layout: a ScrollView root holding five TextViews.
 * inflate inflates the layout and passes the root to bind. bind looks up the five views in a fixed
 * order and throws a NullPointerException naming the first one it cannot find, so all five must
 * exist in the layout.
 */
package com.melrovan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.melrovan.android.R;

public final class FragmentContactsBinding {
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final TextView contactsEmail;

   @NonNull
   public final TextView contactsInfos;

   @NonNull
   public final TextView contactsStaticEmail;

   @NonNull
   public final TextView textView3;

   @NonNull
   public final TextView textView4;

   private FragmentContactsBinding(@NonNull ScrollView rootView, @NonNull TextView contactsEmail,
       @NonNull TextView contactsInfos, @NonNull TextView contactsStaticEmail,
       @NonNull TextView textView3, @NonNull TextView textView4) {
      this.rootView = rootView;
      this.contactsEmail = contactsEmail;
      this.contactsInfos = contactsInfos;
      this.contactsStaticEmail = contactsStaticEmail;
      this.textView3 = textView3;
      this.textView4 = textView4;
   }

   @NonNull
   public ScrollView getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is inflated unattached and added by hand only when attachToParent is true, so
      // that case needs a non-null parent.
      View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FragmentContactsBinding bind(@NonNull View rootView) {
      // The first required child view that is missing is reported by its resource name.
      int id;
      // Lookups run contacts_email, contacts_infos, contacts_static_email, textView3, textView4,
      // and each break leaves id at the failing ID; for example, if only textView3 is missing, the
      // first three are found, the error names textView3, and textView4 is never checked.
      missingId: {
        id = R.id.contacts_email;
        TextView contactsEmail = ViewBindings.findChildViewById(rootView, id);
        if (contactsEmail == null) {
          break missingId;
        }

        id = R.id.contacts_infos;
        TextView contactsInfos = ViewBindings.findChildViewById(rootView, id);
        if (contactsInfos == null) {
          break missingId;
        }

        id = R.id.contacts_static_email;
        TextView contactsStaticEmail = ViewBindings.findChildViewById(rootView, id);
        if (contactsStaticEmail == null) {
          break missingId;
        }

        id = R.id.textView3;
        TextView textView3 = ViewBindings.findChildViewById(rootView, id);
        if (textView3 == null) {
          break missingId;
        }

        id = R.id.textView4;
        TextView textView4 = ViewBindings.findChildViewById(rootView, id);
        if (textView4 == null) {
          break missingId;
        }

        // The cast requires the layout's root to be a ScrollView; any other root type throws
        // ClassCastException.
        return new FragmentContactsBinding((ScrollView) rootView, contactsEmail, contactsInfos,
            contactsStaticEmail, textView3, textView4);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
