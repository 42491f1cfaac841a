/*
 * Wraps one listener in a final field set only at construction.
 */
package com.pelritec.ui;

public class ListenerHolder
{
  public final Listener listener;

  public ListenerHolder(Listener listener)
  {
    this.listener = listener;
  }

  public static abstract interface Listener
  {
  }
}
