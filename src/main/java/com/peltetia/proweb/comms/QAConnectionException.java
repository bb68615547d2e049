package com.peltetia.proweb.comms;

/**
  This class acts as a marker class for the various exception
  types returned from different types of QAS connections.
*/
public abstract class QAConnectionException extends Throwable
{
}
