package com.commonsware.cwac.richtextutils;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * A very naive implementation of the concept of a selection within
 * text.
 */
public class Selection {
  int start;
  int end;
  
  /**
   * Swapping keeps start <= end after construction, e.g. (7,3) becomes (3,7), so a backward
   * selection is normalized.
   */
  public Selection(int start, int end) {
    this.start=start;
    this.end=end;
    
    if (this.start>this.end) {
      this.end=start;
      this.start=end;
    }
  }
  
  public Selection(EditText src) {
    this(src.getSelectionStart(),
        src.getSelectionEnd());
  }
  
  /**
   * @return the start index of this selection
   */
  public int getStart() {
    return(start);
  }
  
  /**
   * @return the end index of this selection (note: this index
   *         is AFTER the last character in the selection
   */
  public int getEnd() {
    return(end);
  }
  
  /**
   * @return true if the selection is empty (start==end)
   */
  public boolean isEmpty() {
    return(start==end);
  }
  
  /**
   * Applies this selection to the indicated EditText
   * 
   * @param target the target EditText
   */
  public void apply(EditText target) {
    target.setSelection(start, end);
  }
  
  /**
   * Given a presumed empty (start==end) selection, adjust
   * the start and end positions so that they are on the
   * enclosing line of text in the specified source. This
   * will be a line that starts with the line break before
   * the current range (or the beginning of the text, if
   * none) and goes to the next line break.
   * 
   * This code makes no attempt to deal with wrapped lines;
   * it treats wrapped lines as if they are all one big line
   * of text.
   * 
   * @param src the source of text to use to find the line
   *            containing the initial selection
   */
  public Selection extendToFullLine(CharSequence src) {
    // Walks back to just after the previous '\n' and forward to the next '\n', excluding it. In
    // "ab\ncd\nef" a caret at 4 gives (3,5).
    int start=this.start;
    
    while(start>0 &&
          src.charAt(start-1)!='\n') {
      start--;
    }
    
    int end=this.end;
    
    while(end<src.length() &&
          src.charAt(end)!='\n') {
      end++;
    }
    
    return(new Selection(start, end));
  }
  
  /**
   * Builds and returns a list of Selection objects, each
   * one representing a line of text from the provided
   * string, with only the lines that have this object
   * in them being represented.
   * 
   * This code makes no attempt to deal with wrapped lines;
   * it treats wrapped lines as if they are all one big line
   * of text. 
   * 
   * @param src the source of text to use to find the line
   *            containing the initial selection
   */
  public ArrayList<Selection> buildSelectionsForLines(CharSequence src) {
    // Splits only the selected range, not whole lines, and each piece excludes its '\n'. Selection
    // (1,7) of "ab\ncd\nef" gives (1,2), (3,5), (6,7).
    ArrayList<Selection> result=new ArrayList<Selection>();
    int last=this.start;
    int lineBreak;
    
    do {
      lineBreak=TextUtils.indexOf(src, '\n', last, this.end);
      
      if (lineBreak>-1) {
        result.add(new Selection(last, lineBreak));
        last=lineBreak+1;
      }
    }
    while (lineBreak>-1);
    
    // The tail after the last break is always added, so the list is never empty; a range ending
    // just after '\n' ends with an empty selection.
    int end=this.end;

    result.add(new Selection(last,end));
    
    return(result);
  }
  
}
