package com.peltetia.proweb.xmlparser;

import com.peltetia.proweb.soap.Address;
import com.peltetia.proweb.soap.Picklist;
import com.peltetia.proweb.soap.QABulkSearchResult;
import com.peltetia.proweb.soap.QAData;
import com.peltetia.proweb.soap.QADataMapDetail;
import com.peltetia.proweb.soap.QAExampleAddresses;
import com.peltetia.proweb.soap.QAFault;
import com.peltetia.proweb.soap.QALayouts;
import com.peltetia.proweb.soap.QALicenceInfo;
import com.peltetia.proweb.soap.QAPromptSet;
import com.peltetia.proweb.soap.QASearchOk;
import com.peltetia.proweb.soap.QASearchResult;
import com.peltetia.proweb.soap.QASystemInfo;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * This is the parser class.  It is used by the API to parse XML responses from the Data Quality Server.
 */

public class QAParser
{

  /**
   * This method parses Doc/Lit XML responses from the Data Quality Server.
   * @param search XML response from the Data Quality Server for the DoSearch function call
   * @return QASearchResult object
   * @exception QAParseException Thrown if an error occurs parsing the XML response from the Data Quality Server
   * @exception QAFault Thrown if a fault was returned from the Data Quality Server when calling doSearch()
   * @see com.peltetia.proweb.soap.QASearchResult
   */
  public QASearchResult parseDoSearch(String search) throws QAParseException, QAFault
  {
    // A new factory and parser are built on every call, so QAParser keeps no state and concurrent
    // calls share no parser.
    QASearchResult temp = null;
    QAParserHandler searchHandler = new QAParserHandlerDoSearch();
    SAXParserFactory spFactory = SAXParserFactory.newInstance();

    try {
      // With namespace awareness off, element names reach the handler as the raw qualified names
      // in the response, prefix included.
      spFactory.setNamespaceAware(false);
      // External general and parameter entities are turned off so a DOCTYPE in the response cannot
      // make the parser load outside files or URLs. If the JAXP implementation rejects either
      // feature, setFeature throws, and the general catch turns that into a QAParseException on
      // every call.
      spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spFactory.newSAXParser();

      // A null search makes the StringReader constructor throw NullPointerException, which also
      // ends as a QAParseException.
      saxParser.parse( new InputSource(new StringReader(search)), searchHandler );
    }
    catch (QAParseQAFaultException fault) {
      throw new QAFault(fault.getFaultCode(), fault.getFaultMessage(), fault.getFaultDetail());
    }
    catch (Exception e) {
      // Some exceptions carry no message. The fallback then puts the whole response text into the
      // error, so a large response gives a large message.
      if (e.getMessage()!=null) {
        throw new QAParseException("QAParser.parseDoSearch",e.getMessage());
      } else {
        throw new QAParseException("QAParser.parseDoSearch","Invalid XML response received: "+search);
      }
    }

    // The cast depends on QAParserHandlerDoSearch producing a QASearchResult. It sits outside the
    // try, so anything thrown here is not wrapped.
    temp = (QASearchResult)searchHandler.getParsedObject();
    // A parse can finish without error and still build nothing, e.g. for a well-formed reply
    // without the expected elements. That is reported as invalid, so callers never receive null.
    if (temp==null) {
      throw new QAParseException("QAParser.parseDoSearch","Invalid XML response received: "+search);
    }
    return temp;
  }

  /**
   * This method parses Doc/Lit XML responses from the Data Quality Server.
   * @param search XML response from the Data Quality Server for the DoRefine function call
   * @return Picklist object
   * @exception QAParseException Thrown if an error occurs parsing the XML response from the Data Quality Server
   * @exception QAFault Thrown if a fault was returned from the Data Quality Server when calling doRefine()
   * @see com.peltetia.proweb.soap.Picklist
   */
  public Picklist parseDoRefine(String search) throws QAParseException, QAFault
  {
    Picklist temp = null;
    // The steps are the same as parseDoSearch, with QAParserHandlerDoRefine expected to build a
    // Picklist.
    QAParserHandler searchHandler = new QAParserHandlerDoRefine();
    SAXParserFactory spFactory = SAXParserFactory.newInstance();

    try {
      spFactory.setNamespaceAware(false);
      spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spFactory.newSAXParser();

      saxParser.parse( new InputSource(new StringReader(search)), searchHandler );
    }
    catch (QAParseQAFaultException fault) {
      throw new QAFault(fault.getFaultCode(), fault.getFaultMessage(), fault.getFaultDetail());
    }
    catch (Exception e) {
      if (e.getMessage()!=null) {
        throw new QAParseException("QAParser.parseDoRefine",e.getMessage());
      } else {
        throw new QAParseException("QAParser.parseDoRefine","Invalid XML response received: "+search);
      }
    }

    temp = (Picklist)searchHandler.getParsedObject();
    // If the response produced no Picklist, it is treated as invalid rather than returned as null.
    if (temp==null) {
      throw new QAParseException("QAParser.parseDoRefine","Invalid XML response received: "+search);
    }
    return temp;
  }

  /**
   * This method parses Doc/Lit XML responses from the Data Quality Server.
   * @param search XML response from the Data Quality Server for the DoCanSearch function call
   * @return QASearchOk object
   * @exception QAParseException Thrown if an error occurs parsing the XML response from the Data Quality Server
   * @exception QAFault Thrown if a fault was returned from the Data Quality Server when calling doCanSearch()
   * @see com.peltetia.proweb.soap.QASearchOk
   */
  public QASearchOk parseDoCanSearch(String search) throws QAParseException, QAFault
  {
    QASearchOk temp = null;
    // The steps are the same as parseDoSearch, with QAParserHandlerDoCanSearch expected to build a
    // QASearchOk.
    QAParserHandler searchHandler = new QAParserHandlerDoCanSearch();
    SAXParserFactory spFactory = SAXParserFactory.newInstance();

    try {
      spFactory.setNamespaceAware(false);
      spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spFactory.newSAXParser();

      saxParser.parse( new InputSource(new StringReader(search)), searchHandler );
    }
    catch (QAParseQAFaultException fault) {
      // The code, message and detail array reported by the handler are carried over into the
      // QAFault unchanged.
      throw new QAFault(fault.getFaultCode(), fault.getFaultMessage(), fault.getFaultDetail());
    }
    catch (Exception e) {
      if (e.getMessage()!=null) {
        throw new QAParseException("QAParser.parseDoCanSearch",e.getMessage());
      } else {
        throw new QAParseException("QAParser.parseDoCanSearch","Invalid XML response received: "+search);
      }
    }

    temp = (QASearchOk)searchHandler.getParsedObject();
    // If the response produced no QASearchOk, it is treated as invalid rather than returned as
    // null.
    if (temp==null) {
      throw new QAParseException("QAParser.parseDoCanSearch","Invalid XML response received: "+search);
    }
    return temp;
  }

  /**
   * This method parses Doc/Lit XML responses from the Data Quality Server.
   * @param search XML response from the Data Quality Server for the DoBulkSearch function call
   * @return QABulkSearchResult object
   * @exception QAParseException Thrown if an error occurs parsing the XML response from the Data Quality Server
   * @exception QAFault Thrown if a fault was returned from the Data Quality Server when calling doBulkSearch()
   * @see com.peltetia.proweb.soap.QABulkSearchResult
   */
  public QABulkSearchResult parseDoBulkSearch(String search) throws QAParseException, QAFault
  {
    QABulkSearchResult temp = null;
    // The steps are the same as parseDoSearch, with QAParserHandlerDoBulkSearch expected to build
    // a QABulkSearchResult.
    QAParserHandler searchHandler = new QAParserHandlerDoBulkSearch();
    SAXParserFactory spFactory = SAXParserFactory.newInstance();

    try {
      spFactory.setNamespaceAware(false);
      spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spFactory.newSAXParser();

      saxParser.parse( new InputSource(new StringReader(search)), searchHandler );
    }
    catch (QAParseQAFaultException fault) {
      throw new QAFault(fault.getFaultCode(), fault.getFaultMessage(), fault.getFaultDetail());
    }
    catch (Exception e) {
      if (e.getMessage()!=null) {
        throw new QAParseException("QAParser.parseDoBulkSearch",e.getMessage());
      } else {
        throw new QAParseException("QAParser.parseDoBulkSearch","Invalid XML response received: "+search);
      }
    }

    temp = (QABulkSearchResult)searchHandler.getParsedObject();
    // If the response produced no bulk result, it is treated as invalid rather than returned as
    // null.
    if (temp==null) {
      throw new QAParseException("QAParser.parseDoBulkSearch","Invalid XML response received: "+search);
    }
    return temp;
  }

  /**
  * This method parses Doc/Lit XML responses from the Data Quality Server.
  * @param search XML response from the Data Quality Server for the DoGetAddress function call
  * @return Address object
  * @exception QAParseException Thrown if an error occurs parsing the XML response from the Data Quality Server
  * @exception QAFault Thrown if a fault was returned from the Data Quality Server when calling doGetAddress()
  * @see com.peltetia.proweb.soap.Address
  */
  public Address parseDoGetAddress(String search) throws QAParseException, QAFault
  {
     Address temp = null;
    // The steps are the same as parseDoSearch, with QAParserHandlerDoGetAddress expected to build
    // an Address.
    QAParserHandler searchHandler = new QAParserHandlerDoGetAddress();
    SAXParserFactory spFactory = SAXParserFactory.newInstance();

    try {
      spFactory.setNamespaceAware(false);
      spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spFactory.newSAXParser();

      saxParser.parse( new InputSource(new StringReader(search)), searchHandler );
    }
    catch (QAParseQAFaultException fault) {
      throw new QAFault(fault.getFaultCode(), fault.getFaultMessage(), fault.getFaultDetail());
    }
    catch (Exception e) {
      if (e.getMessage()!=null) {
        throw new QAParseException("QAParser.parseDoGetAddress",e.getMessage());
      } else {
        throw new QAParseException("QAParser.parseDoGetAddress","Invalid XML response received: "+search);
      }
    }

    temp = (Address)searchHandler.getParsedObject();
    // If the response produced no Address, it is treated as invalid rather than returned as null.
    if (temp==null) {
      throw new QAParseException("QAParser.parseDoGetAddress","Invalid XML response received: "+search);
    }
    return temp;
  }

  /**
   * This method parses Doc/Lit XML responses from the Data Quality Server.
   * @param search XML response from the Data Quality Server for the DoGetData function call
   * @return QAData object
   * @exception QAParseException Thrown if an error occurs parsing the XML response from the Data Quality Server
   * @exception QAFault Thrown if a fault was returned from the Data Quality Server when calling doGetData()
   * @see com.peltetia.proweb.soap.QAData
   */
  public QAData parseDoGetData(String search) throws QAParseException, QAFault
  {
    QAData temp = null;
    // The steps are the same as parseDoSearch, with QAParserHandlerDoGetData expected to build a
    // QAData.
    QAParserHandler searchHandler = new QAParserHandlerDoGetData();
    SAXParserFactory spFactory = SAXParserFactory.newInstance();

    try {
      spFactory.setNamespaceAware(false);
      spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spFactory.newSAXParser();

      saxParser.parse( new InputSource(new StringReader(search)), searchHandler );
    }
    catch (QAParseQAFaultException fault) {
      throw new QAFault(fault.getFaultCode(), fault.getFaultMessage(), fault.getFaultDetail());
    }
    catch (Exception e) {
      if (e.getMessage()!=null) {
        throw new QAParseException("QAParser.parseDoGetData",e.getMessage());
      } else {
        throw new QAParseException("QAParser.parseDoGetData","Invalid XML response received: "+search);
      }
    }

    temp = (QAData)searchHandler.getParsedObject();
    // If the response produced no QAData, it is treated as invalid rather than returned as null.
    if (temp==null) {
      throw new QAParseException("QAParser.parseDoGetData","Invalid XML response received: "+search);
    }
    return temp;
  }

  /**
   * This method parses Doc/Lit XML responses from the Data Quality Server.
   * @param search XML response from the Data Quality Server for the DoGetDataMapDetail function call
   * @return QADataMapDetail object
   * @exception QAParseException Thrown if an error occurs parsing the XML response from the Data Quality Server
   * @exception QAFault Thrown if a fault was returned from the Data Quality Server when calling doGetDataMapDetail()
   * @see com.peltetia.proweb.soap.QADataMapDetail
   */
  public QADataMapDetail parseDoGetDataMapDetail(String search) throws QAParseException, QAFault
  {
    QADataMapDetail temp = null;
    // The steps are the same as parseDoSearch, with QAParserHandlerDoGetDataMapDetail expected to
    // build a QADataMapDetail.
    QAParserHandler searchHandler = new QAParserHandlerDoGetDataMapDetail();
    SAXParserFactory spFactory = SAXParserFactory.newInstance();

    try {
      spFactory.setNamespaceAware(false);
      spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spFactory.newSAXParser();

      saxParser.parse( new InputSource(new StringReader(search)), searchHandler );
    }
    catch (QAParseQAFaultException fault) {
      throw new QAFault(fault.getFaultCode(), fault.getFaultMessage(), fault.getFaultDetail());
    }
    catch (Exception e) {
      if (e.getMessage()!=null) {
        throw new QAParseException("QAParser.parseDoGetDataMapDetail",e.getMessage());
      } else {
        throw new QAParseException("QAParser.parseDoGetDataMapDetail","Invalid XML response received: "+search);
      }
    }

    temp = (QADataMapDetail)searchHandler.getParsedObject();
    // If the response produced no QADataMapDetail, it is treated as invalid rather than returned
    // as null.
    if (temp==null) {
      throw new QAParseException("QAParser.parseDoGetDataMapDetail","Invalid XML response received: "+search);
    }
    return temp;
  }


    /**
  * This method parses Doc/Lit XML responses from the Data Quality Server.
  * @param search XML response from the Data Quality Server for the DoGetLicenseInfo function call
  * @return QALicenceInfo object
  * @exception QAParseException Thrown if an error occurs parsing the response from the Data Quality Server
  * @exception QAFault Thrown if a fault was returned from the Data Quality Server when calling doGetLicenseInfo()
  * @see com.peltetia.proweb.soap.QALicenceInfo
  */
  public QALicenceInfo parseDoGetLicenseInfo(String search) throws QAParseException, QAFault
  {
    QALicenceInfo temp = null;
    // The steps are the same as parseDoSearch, with QAParserHandlerDoGetLicenseInfo expected to
    // build a QALicenceInfo.
    QAParserHandler systemHandler = new QAParserHandlerDoGetLicenseInfo();
    SAXParserFactory spFactory = SAXParserFactory.newInstance();

    try {
      spFactory.setNamespaceAware(false);
      spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spFactory.newSAXParser();

      saxParser.parse( new InputSource(new StringReader(search)), systemHandler );
    }
    catch (QAParseQAFaultException fault) {
      throw new QAFault(fault.getFaultCode(), fault.getFaultMessage(), fault.getFaultDetail());
    }
    catch (Exception e) {
      if (e.getMessage()!=null) {
        throw new QAParseException("QAParser.parseDoGetLicenseInfo",e.getMessage());
      } else {
        throw new QAParseException("QAParser.parseDoGetLicenseInfo","Invalid XML response received: "+search);
      }
    }

    temp = (QALicenceInfo)systemHandler.getParsedObject();
    // If the response produced no QALicenceInfo, it is treated as invalid rather than returned as
    // null.
    if (temp==null) {
      throw new QAParseException("QAParser.parseDoGetLicenseInfo","Invalid XML response received: "+search);
    }
    return temp;
  }

  /**
  * This method parses Doc/Lit XML responses from the Data Quality Server.
  * @param search XML response from the Data Quality Server for the DoGetSystemInfo function call
  * @return QASystemInfo object
  * @exception QAParseException Thrown if an error occurs parsing the response from the Data Quality Server
  * @exception QAFault Thrown if a fault was returned from the Data Quality Server when calling doGetSystemInfo()
  * @see com.peltetia.proweb.soap.QASystemInfo
  */
  public QASystemInfo parseDoGetSystemInfo(String search) throws QAParseException, QAFault
  {
    QASystemInfo temp = null;
    // The steps are the same as parseDoSearch, with QAParserHandlerDoGetSystemInfo expected to
    // build a QASystemInfo.
    QAParserHandler systemHandler = new QAParserHandlerDoGetSystemInfo();
    SAXParserFactory spFactory = SAXParserFactory.newInstance();

    try {
      spFactory.setNamespaceAware(false);
      spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spFactory.newSAXParser();

      saxParser.parse( new InputSource(new StringReader(search)), systemHandler );
    }
    catch (QAParseQAFaultException fault) {
      throw new QAFault(fault.getFaultCode(), fault.getFaultMessage(), fault.getFaultDetail());
    }
    catch (Exception e) {
      if (e.getMessage()!=null) {
        throw new QAParseException("QAParser.parseDoGetSystemInfo",e.getMessage());
      } else {
        throw new QAParseException("QAParser.parseDoGetSystemInfo","Invalid XML response received: "+search);
      }
    }

    temp = (QASystemInfo)systemHandler.getParsedObject();
    // If the response produced no QASystemInfo, it is treated as invalid rather than returned as
    // null.
    if (temp==null) {
      throw new QAParseException("QAParser.parseDoGetSystemInfo","Invalid XML response received: "+search);
    }
    return temp;
   }

  /**
  * This method parses Doc/Lit XML responses from the Data Quality Server.
   * @param search XML response from the Data Quality Server for the DoGetExampleAddresses function call
  * @return QAExampleAddresses object
  * @exception QAParseException Thrown if an error occurs parsing the response from the Data Quality Server
  * @exception QAFault Thrown if a fault was returned from the Data Quality Server when calling doGetExampleAddresses()
  * @see com.peltetia.proweb.soap.QAExampleAddresses
   */
  public QAExampleAddresses parseDoGetExampleAddresses(String search) throws QAParseException, QAFault
  {
    QAExampleAddresses temp = null;
    // The steps are the same as parseDoSearch, with QAParserHandlerDoGetExampleAddresses expected
    // to build a QAExampleAddresses.
    QAParserHandler additionalHandler = new QAParserHandlerDoGetExampleAddresses();
    SAXParserFactory spFactory = SAXParserFactory.newInstance();

    try {
      spFactory.setNamespaceAware(false);
      spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spFactory.newSAXParser();

      saxParser.parse( new InputSource(new StringReader(search)), additionalHandler );
    }
    catch (QAParseQAFaultException fault) {
      throw new QAFault(fault.getFaultCode(), fault.getFaultMessage(), fault.getFaultDetail());
    }
    catch (Exception e) {
      if (e.getMessage()!=null) {
        throw new QAParseException("QAParser.parseDoGetExampleAddresses",e.getMessage());
      } else {
        throw new QAParseException("QAParser.parseDoGetExampleAddresses","Invalid XML response received: "+search);
      }
    }

    temp = (QAExampleAddresses)additionalHandler.getParsedObject();
    // If the response produced no QAExampleAddresses, it is treated as invalid rather than
    // returned as null.
    if (temp==null) {
      throw new QAParseException("QAParser.parseDoGetExampleAddresses","Invalid XML response received: "+search);
    }
    return temp;
  }

  /**
  * This method parses Doc/Lit XML responses from the Data Quality Server.
   * @param search XML response from the Data Quality Server for the DoGetLayouts function call
  * @return QALayouts object
  * @exception QAParseException Thrown if an error occurs parsing the response from the Data Quality Server
  * @exception QAFault Thrown if a fault was returned from the Data Quality Server when calling doGetLayouts()
  * @see com.peltetia.proweb.soap.QALayouts
   */
  public QALayouts parseDoGetLayouts(String search) throws QAParseException, QAFault
  {
    QALayouts temp = null;
    // The steps are the same as parseDoSearch, with QAParserHandlerDoGetLayouts expected to build
    // a QALayouts.
    QAParserHandler layoutHandler = new QAParserHandlerDoGetLayouts();
    SAXParserFactory spFactory = SAXParserFactory.newInstance();

    try {
      spFactory.setNamespaceAware(false);
      spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spFactory.newSAXParser();

      saxParser.parse( new InputSource(new StringReader(search)), layoutHandler );
    }
    catch (QAParseQAFaultException fault) {
      throw new QAFault(fault.getFaultCode(), fault.getFaultMessage(), fault.getFaultDetail());
    }
    catch (Exception e) {
      if (e.getMessage()!=null) {
        throw new QAParseException("QAParser.parseDoGetLayouts",e.getMessage());
      } else {
        throw new QAParseException("QAParser.parseDoGetLayouts","Invalid XML response received: "+search);
      }
    }

    temp = (QALayouts)layoutHandler.getParsedObject();
    // If the response produced no QALayouts, it is treated as invalid rather than returned as
    // null.
    if (temp==null) {
      throw new QAParseException("QAParser.parseDoGetLayouts","Invalid XML response received: "+search);
    }
    return temp;
   }

   /**
   * This method parses Doc/Lit XML responses from the Data Quality Server.
   * @param search XML response from the Data Quality Server for the DoGetPromptSet function call
   * @return QAPromptSet object
   * @exception QAParseException Thrown if an error occurs parsing the response from the Data Quality Server
   * @exception QAFault Thrown if a fault was returned from the Data Quality Server when calling doGetPromptSet()
   * @see com.peltetia.proweb.soap.QAPromptSet
   */
   public QAPromptSet parseDoGetPromptSet(String search) throws QAParseException, QAFault
  {
    QAPromptSet temp = null;
    // The steps are the same as parseDoSearch, with QAParserHandlerDoGetPromptSet expected to
    // build a QAPromptSet.
    QAParserHandler promptSetHandler = new QAParserHandlerDoGetPromptSet();
    SAXParserFactory spFactory = SAXParserFactory.newInstance();

    try {
      spFactory.setNamespaceAware(false);
      spFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spFactory.newSAXParser();

      saxParser.parse( new InputSource(new StringReader(search)), promptSetHandler );
    }
    catch (QAParseQAFaultException fault) {
      throw new QAFault(fault.getFaultCode(), fault.getFaultMessage(), fault.getFaultDetail());
    }
    catch (Exception e) {
      if (e.getMessage() != null) {
        throw new QAParseException("QAParser.parseDoGetPromptSet",e.getMessage());
      } else {
        throw new QAParseException("QAParser.parseDoGetPromptSet","Invalid XML response received: "+search);
      }
    }

    temp = (QAPromptSet)promptSetHandler.getParsedObject();
    // If the response produced no QAPromptSet, it is treated as invalid rather than returned as
    // null.
    if (temp == null) {
      throw new QAParseException("QAParser.parseDoGetPromptSet","Invalid XML response received: "+search);
    }
    return temp;
  }
}
