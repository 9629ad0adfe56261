package net.teltezo.dialog;

public abstract interface ChoiceListener
{
  /**
   * Receives the zero-based index of the chosen item.
   */
  public abstract void onChosen(int paramInt);
}
