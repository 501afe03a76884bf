package net.draratro.baby.animals.gui;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
