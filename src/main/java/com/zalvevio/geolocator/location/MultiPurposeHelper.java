/*
 * Gathers many small, unrelated interface implementations in one class. Some methods change
 * behaviour with the kind number given at construction, so one instance answers differently
 * depending on that number. The helpers are stateless apart from kind. They build a line path,
 * delete emoji-aware text around a collapsed cursor, produce an edit-text preference summary, look
 * up crypto primitives, create collections and executors, log profile installer results and
 * recompute card padding.
 */
package com.zalvevio.geolocator.location;

import android.graphics.Path;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.view.w;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.assetsapp.assets_mobile.R;
import com.google.android.datatransport.runtime.p;
import com.google.android.play.core.splitinstall.t;
import com.google.android.play.core.splitinstall.x;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;

public final class MultiPurposeHelper implements w, androidx.preference.a, androidx.profileinstaller.d,
      com.google.android.datatransport.runtime.dagger.internal.b, com.google.android.datatransport.runtime.time.a,
      com.google.android.gms.tasks.a, com.google.android.play.core.internal.h, com.google.crypto.tink.subtle.k,
      com.google.gson.internal.m {
   /**
    * Built with kind 17, which takes the default branches in c and h.
    */
   public static final MultiPurposeHelper SHARED_INSTANCE = new MultiPurposeHelper(17);

   /**
    * Read by c and h to pick a branch, and fixed for the life of the instance.
    */
   public final int kind;
   public static MultiPurposeHelper defaultInstance;
   public static MultiPurposeHelper secondaryInstance;
   public static MultiPurposeHelper tertiaryInstance;

   public MultiPurposeHelper(int kind) {
      this.kind = kind;
   }

   /**
    * The path holds a single straight segment from the first point to the second.
    */
   public static Path createLine(float x1, float y1, float x2, float y2) {
      Path path = new Path();
      path.moveTo(x1, y1);
      path.lineTo(x2, y2);
      return path;
   }

   /**
    * Deletes the given lengths before and after a collapsed selection when that range overlaps
    * emoji spans, widening the range so that those spans are removed whole.
    * Returns false when nothing was deleted.
    */
   public static boolean deleteEmojiAtSelection(androidx.emoji2.viewsintegration.b inputConnection,
         Editable editable,
         int beforeLengthCharacters, int afterLengthCharacters, boolean isCodePoint) {
      if (editable == null || beforeLengthCharacters < 0 || afterLengthCharacters < 0) {
         return false;
      }
      int selectionStart = Selection.getSelectionStart(editable);
      int selectionEnd = Selection.getSelectionEnd(editable);
      // Only a collapsed cursor qualifies, so a ranged selection or a missing selection leaves the
      // text untouched.
      if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
         return false;
      }
      if (isCodePoint) {
         // Walk back over code points; a surrogate pair counts as one, a broken pair gives -1
         int remainingBefore = Math.max(beforeLengthCharacters, 0);
         int start = selectionStart;
         // A cursor beyond the text marks the start as invalid, which later makes the method
         // return false.
         if (start < 0 || editable.length() < start) {
            start = -1;
         } else {
            boolean waitingForHighSurrogate = false;
            while (remainingBefore > 0) {
               start--;
               if (start < 0) {
                  // Hitting the start of the text stops at 0 unless it falls between the halves of
                  // a surrogate pair.
                  start = waitingForHighSurrogate ? -1 : 0;
                  break;
               }
               char c = editable.charAt(start);
               if (waitingForHighSurrogate) {
                  if (!Character.isHighSurrogate(c)) {
                     start = -1;
                     break;
                  }
                  waitingForHighSurrogate = false;
                  remainingBefore--;
               } else if (!Character.isSurrogate(c)) {
                  remainingBefore--;
               } else if (Character.isHighSurrogate(c)) {
                  start = -1;
                  break;
               } else {
                  waitingForHighSurrogate = true;
               }
            }
         }
         // Walk forward over code points in the same way
         int remainingAfter = Math.max(afterLengthCharacters, 0);
         int textLength = editable.length();
         int end = selectionEnd;
         if (end < 0 || textLength < end) {
            end = -1;
         } else {
            boolean waitingForLowSurrogate = false;
            while (remainingAfter > 0) {
               if (end >= textLength) {
                  // Running off the end is fine unless a high surrogate still awaits its low half.
                  end = waitingForLowSurrogate ? -1 : textLength;
                  break;
               }
               char c = editable.charAt(end);
               if (waitingForLowSurrogate) {
                  if (!Character.isLowSurrogate(c)) {
                     end = -1;
                     break;
                  }
                  waitingForLowSurrogate = false;
                  remainingAfter--;
                  end++;
               } else if (!Character.isSurrogate(c)) {
                  remainingAfter--;
                  end++;
               } else if (Character.isLowSurrogate(c)) {
                  end = -1;
                  break;
               } else {
                  end++;
                  waitingForLowSurrogate = true;
               }
            }
         }
         selectionStart = start;
         selectionEnd = end;
         if (selectionStart == -1 || selectionEnd == -1) {
            return false;
         }
      } else {
         // Counts are in chars and clamped to the text. A cursor at 2 with 5 before gives a start
         // of 0.
         selectionStart = Math.max(selectionStart - beforeLengthCharacters, 0);
         selectionEnd = Math.min(selectionEnd + afterLengthCharacters, editable.length());
      }
      // Plain text with no emoji spans in range is not deleted here, and the method returns false.
      androidx.emoji2.text.w[] emojiSpans = editable.getSpans(selectionStart, selectionEnd, androidx.emoji2.text.w.class);
      if (emojiSpans != null && emojiSpans.length > 0) {
         int sStart = selectionStart;
         int sEnd = selectionEnd;
         for (androidx.emoji2.text.w span : emojiSpans) {
            int st = editable.getSpanStart(span);
            int en = editable.getSpanEnd(span);
            // Each overlapping span pulls the range out to its own bounds. Range 3..4 with a span
            // 2..4 becomes 2..4, so no emoji is cut in half.
            sStart = Math.min(st, sStart);
            sEnd = Math.max(en, sEnd);
         }
         selectionStart = Math.max(sStart, 0);
         selectionEnd = Math.min(sEnd, editable.length());
         // The batch edit brackets the delete so the input connection sees it as one change.
         inputConnection.beginBatchEdit();
         editable.delete(selectionStart, selectionEnd);
         inputConnection.endBatchEdit();
         return true;
      }
      return false;
   }

   public final CharSequence a(Preference preference) {
      EditTextPreference editTextPreference = (EditTextPreference) preference;
      // An empty or null text shows the not_set string. A preference that is not an
      // EditTextPreference fails the cast.
      return TextUtils.isEmpty(editTextPreference.getText()) ? editTextPreference.d.getString(R.string.not_set) : editTextPreference.getText();
   }

   public final Object c(String str, Provider provider) throws NoSuchAlgorithmException {
      // Kind 23 yields a KeyAgreement and every other kind a Mac. A null provider lets the JCA
      // pick the first provider that supports the algorithm, and an unknown algorithm throws
      // NoSuchAlgorithmException.
      switch (kind) {
         case 23:
            if (provider == null) {
               return KeyAgreement.getInstance(str);
            }
            return KeyAgreement.getInstance(str, provider);
         default:
            if (provider == null) {
               return Mac.getInstance(str);
            }
            return Mac.getInstance(str, provider);
      }
   }

   public final long d() {
      // Wall-clock time, which can move backward if the device clock is changed.
      return System.currentTimeMillis();
   }

   public final boolean e(ClassLoader classLoader, File file, File file2, boolean flag) {
      // The result comes entirely from t.A; this method supplies only the fixed arguments,
      // including the "zip" string and a fresh helper of kind 18.
      return t.A(classLoader, file, file2, flag, new com.google.android.material.shape.e(18), "zip", new MultiPurposeHelper(18));
   }

   public final void f(ClassLoader classLoader, HashSet hashSet) {
      x.M(classLoader, hashSet, new com.google.firebase.heartbeatinfo.e(18));
   }

   public final void g() {
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
   }

   public final Object get() {
      // Every call creates a new single-thread executor rather than reusing one.
      return new p(Executors.newSingleThreadExecutor());
   }

   public final Object h() {
      // Kind 26 gives an insertion-ordered set, 27 a sorted concurrent map, and any other kind an
      // insertion-ordered map.
      switch (kind) {
         case 26:
            return new LinkedHashSet<Object>();
         case 27:
            return new ConcurrentSkipListMap<Object, Object>();
         default:
            return new LinkedHashMap<Object, Object>();
      }
   }

   public final void i(int code, Object data) {
      // Codes without a listed name, such as 9, are logged with an empty message.
      String str = "";
      if (code == 1) {
         str = "RESULT_INSTALL_SUCCESS";
      } else if (code == 2) {
         str = "RESULT_ALREADY_INSTALLED";
      } else if (code == 3) {
         str = "RESULT_UNSUPPORTED_ART_VERSION";
      } else if (code == 4) {
         str = "RESULT_NOT_WRITABLE";
      } else if (code == 5) {
         str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
      } else if (code == 6) {
         str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
      } else if (code == 7) {
         str = "RESULT_IO_EXCEPTION";
      } else if (code == 8) {
         str = "RESULT_PARSE_EXCEPTION";
      } else if (code == 10) {
         str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
      } else if (code == 11) {
         str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
      }
      // Codes 6 to 8 carry a failure, so data is cast to Throwable and logged at error level. A
      // non-Throwable value there would throw ClassCastException. Every other code ignores data.
      if (code == 6 || code == 7 || code == 8) {
         Log.e("ProfileInstaller", str, (Throwable) data);
         return;
      }
      Log.d("ProfileInstaller", str);
   }

   public final Object j(com.google.android.gms.tasks.i task) {
      // The task is ignored and the continuation always yields null.
      return null;
   }

   public final void onScrollProgress(int deviceId, int source, int axis, int delta) {

   }

   public final void onScrollLimit(int deviceId, int source, int axis, boolean isStart) {

   }

   public void applyCardPadding(androidx.appcompat.app.m cardViewDelegate, float radius) {
      androidx.cardview.widget.b background = (androidx.cardview.widget.b) cardViewDelegate.e_2;
      androidx.cardview.widget.a cardView = (androidx.cardview.widget.a) cardViewDelegate.f;
      boolean useCompatPadding = cardView.getUseCompatPadding();
      boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
      // The drawable is updated and redrawn only when the radius or either flag has changed, which
      // avoids needless invalidation.
      if (radius != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
         background.e = radius;
         background.f = useCompatPadding;
         background.g = preventCornerOverlap;
         background.b(null);
         background.invalidateSelf();
      }
      if (!cardView.getUseCompatPadding()) {
         // Without compat padding, all four padding values are zero.
         cardViewDelegate.x(0, 0, 0, 0);
         return;
      }
      background = (androidx.cardview.widget.b) cardViewDelegate.e_2;
      float f = background.e;
      float f2 = background.a;
      // Both values are rounded up, so 3.2 becomes 4. The first goes to the first and third
      // arguments of x and the second to the second and fourth, all computed from the current
      // radius, background.a and the corner-overlap flag.
      int ceil = (int) Math.ceil(androidx.cardview.widget.c.a(f, f2, cardView.getPreventCornerOverlap()));
      int ceil2 = (int) Math.ceil(androidx.cardview.widget.c.b(f, f2, cardView.getPreventCornerOverlap()));
      cardViewDelegate.x(ceil, ceil2, ceil, ceil2);
   }
}
