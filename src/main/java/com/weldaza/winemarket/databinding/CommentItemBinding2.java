/*
 * Binds a CommentItem to a comment row and writes the rating back into it. setComment sets bit 0x1
 * and invalidateAll sets 0x2; executeBindings copies content, avatar URL, title and grade into the
 * views and shows scoreText only for anonymous comments. On a full pass (bit 0x2) it also attaches
 * ratingListener to the rating bar, so a rating the user picks is written into whichever comment
 * is bound at that moment through setGrade.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.comment.CommentItem;
import com.weldaza.winemarket.widget.ImageSelectorView;
import com.weldaza.winemarket.widget.SimpleRatingBar;

public class CommentItemBinding2 extends CommentItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds;
  
  private final LinearLayout rootLayout;
  
  /**
   * Slot 3; kept here because the superclass constructor does not take it.
   */
  private final SimpleRatingBar ratingBar;
  
  /**
   * Slot 5; its visibility follows the comment's anonymous flag.
   */
  private final TextView scoreText;
  
  private long mDirtyFlags = -1L;
  
  /**
   * Created once in the constructor and attached only on passes where bit 0x2 is set.
   */
  private InverseBindingListener ratingListener;
  
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 6 to 8 hold views found by id; slots 1 to 5 are tagged bound views and slot 0 the
    // root.
    sViewsWithIds.put(R.id.rate_lable, 6);
    sViewsWithIds.put(R.id.div, 7);
    sViewsWithIds.put(R.id.images, 8);
  }
  
  public CommentItemBinding2(DataBindingComponent paramBindingComponent, View paramView) {
    // mapBindings fills 9 slots.
    this(paramBindingComponent, paramView, ViewDataBinding.mapBindings(paramBindingComponent, paramView, 9, sIncludes, sViewsWithIds));
  }
  
  private CommentItemBinding2(DataBindingComponent paramBindingComponent, View paramView, Object[] paramArrayOfObject) {
    super(paramBindingComponent, paramView, 0, (TextView)paramArrayOfObject[4], (View)paramArrayOfObject[7], (ImageView)paramArrayOfObject[1], (ImageSelectorView)paramArrayOfObject[8], (TextView)paramArrayOfObject[6], (TextView)paramArrayOfObject[2]);
    // writes the rating chosen on the bar back into the bound comment
    this.ratingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
          // Reads the bar when the change happens; if no comment is bound at that time the value
          // is dropped.
          float f = CommentItemBinding2.this.ratingBar.getRating();
          CommentItem commentItem = CommentItemBinding2.this.comment;
          if (commentItem != null)
            commentItem.setGrade(f); 
        }
      };
    this.contentText.setTag(null);
    this.avatarView.setTag(null);
    this.rootLayout = (LinearLayout)paramArrayOfObject[0];
    this.rootLayout.setTag(null);
    this.ratingBar = (SimpleRatingBar)paramArrayOfObject[3];
    this.ratingBar.setTag(null);
    this.scoreText = (TextView)paramArrayOfObject[5];
    this.scoreText.setTag(null);
    this.nameText.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings() {
    long l1;
    synchronized (this) {
      l1 = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    CommentItem commentItem = this.comment;
    // A null comment leaves the grade at 0.0, which is what the bar then shows.
    float f = 0.0F;
    long l2 = l1 & 0x3L;
    String str1;
    String str2;
    String str4;
    int i;
    if (l2 != 0L) {
      boolean bool;
      if (commentItem != null) {
        bool = commentItem.getAnonymous();
        str4 = commentItem.getTitle();
        str1 = commentItem.getContent();
        f = commentItem.getGrade();
        str2 = commentItem.getPic_url();
      } else {
        str2 = null;
        str4 = null;
        str1 = null;
        bool = false;
        f = 0.0F;
      } 
      // Bits 0x8 and 0x4 only record which branch of the anonymous flag was taken; later checks
      // look at 0x3 and 0x2 alone.
      if (l2 != 0L)
        if (bool) {
          l1 |= 0x8L;
        } else {
          l1 |= 0x4L;
        }  
      // 0 is View.VISIBLE and 8 is View.GONE: an anonymous comment shows scoreText, any other one
      // hides it.
      i = bool ? 0 : 8;
    } else {
      str2 = null;
      str1 = null;
      str4 = null;
      i = 0;
    } 
    if ((l1 & 0x3L) != 0L) {
      // contentText gets the content, avatarView the pic_url, nameText the title.
      TextViewBindingAdapter.setText(this.contentText, str1);
      ViewBindingAdapters.loadImageWithCache(this.avatarView, str2, null, null, false);
      RatingBindingAdapters.setRatingValue(this.ratingBar, Float.valueOf(f));
      this.scoreText.setVisibility(i);
      TextViewBindingAdapter.setText(this.nameText, str4);
    } 
    // Because this needs bit 0x2, setComment alone never rebinds the listener; the listener still
    // reaches a newly set comment since it reads the comment field at change time.
    if ((l1 & 0x2L) != 0L)
      RatingBindingAdapters.bindRatingListener(this.ratingBar, null, this.ratingListener); 
  }
  
  @Override
  public void setComment(CommentItem paramCommentItem) {
    this.comment = paramCommentItem;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    // Notifies listeners of property id 16 before scheduling the rebind.
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // No observable fields are bound, so field changes are ignored.
    return false;
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 satisfies both the 0x3 test and the listener test, so a full pass rebinds everything.
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }
}
