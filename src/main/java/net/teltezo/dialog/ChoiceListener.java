/*
 * Callback that receives the zero-based index of the item picked in a choice dialog.
 */
package net.teltezo.dialog;

public interface ChoiceListener
{
  public void onChosen(int which);
}
