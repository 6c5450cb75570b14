package com.valrono.javax.lang;

/**
 * Provides common system constants.
 *
 */
public class SystemConstants {
  
  /**
   * Stores the platform line separator.
   */
  public static final String NEW_LINE = System.getProperty("line.separator");
  
  /**
   * Defines the notFoundIndex constant that is used to indicate a missing substring is not found in a search.
   */
  public static final int NOT_FOUND_INDEX = -1;

  /**
   * Private constructor to prevent the class from being instantiated.
   */
  private SystemConstants() {
    
  }
}
