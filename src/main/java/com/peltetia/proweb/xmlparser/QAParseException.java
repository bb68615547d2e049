package com.peltetia.proweb.xmlparser;

/**
 * QAParseException exceptions are thrown by the parsing routines when the API is unable to parse a response from the
 * engine.
 */
public class QAParseException extends Exception
{

  /**
   * Stays null when the package-private no-arg constructor is used; getMessage and toString then
   * fall back to empty text.
   */
  private String error = null;


  QAParseException() {
  }

  /**
   * This QAParseException constructor is called internally, when an error occurs parsing response XML.
   * @param method The API method that called this exception
   * @param error The reason for the parse failure
   */
  public QAParseException(String method, String error) {
    super(error);
    this.error = error;
  }

  /**
   * Returns the error message that this exception contains.
   *
   * @return String error message
   */
  public String getMessage() {
    // Returns "" instead of null, so callers can log or concatenate the message without a null
    // check.
    if (error != null) {
      return error;
    } else {
      return "";
    }
  }

  /**
   * Converts and returns the exception's message as a string.
   *
   * @return String message
   */
  public String toString() {
    if (error != null) {
      return "QAParseException: " + error;
    } else {
      return "QAParseException: ";
    }
  }

}
