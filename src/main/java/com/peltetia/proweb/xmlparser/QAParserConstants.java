/*
 * Holds the qualified element names and unprefixed attribute names that the SAX handlers in this
 * package compare against while parsing SOAP responses. Handlers match an element by calling
 * equalsIgnoreCase on its full qName, so the qas: prefix is part of every match and must appear as
 * written here, apart from case. Several constants share one string (qas:Name, qas:ID, qas:Line,
 * qas:Prompt, qas:Comment, qas:DataSet, qas:Picklist), so a handler tells their meanings apart by
 * which object it is building at the time. Attribute names carry no prefix and are read with
 * Attributes.getValue.
 */
package com.peltetia.proweb.xmlparser;

/**
 * The Parser Constants interface used by the QA Parser API package.
 */
public interface QAParserConstants
{
	// Fault types
	public static final String TYPE_FAULT					= "soap:Fault";
	
	    /**
	     * Unprefixed SOAP fault children; in the shown handlers these fill the fault code and
	     * message only while no value is set yet, so a later qas:ErrorCode or qas:ErrorMessage
	     * still overrides them.
	     */
	    public static final String TAG_FAULTCODE					= "faultcode";
	    public static final String TAG_FAULTSTRING               	= "faultstring";
	/**
	 * The end of this element turns the collected qas:ErrorDetail texts into an array, which
	 * relies on an enclosing soap:Fault having already created the detail list.
	 */
	public static final String TYPE_QAFAULT					= "qas:QAFault";
		/**
		 * Unlike faultcode, this always overwrites the stored code; the can-search handler also
		 * copies it, with qas:ErrorMessage, onto its QASearchOk result.
		 */
		public static final String TAG_QAFAULTCODE					= "qas:ErrorCode";
		public static final String TAG_QAFAULTMSG                	= "qas:ErrorMessage";
		/**
		 * May repeat; each occurrence is trimmed and appended in document order, so three detail
		 * elements give a three-item detail array.
		 */
		public static final String TAG_QAFAULTDETAIL             	= "qas:ErrorDetail";

	// Data type
	public static final String TYPE_QADATA					= "qas:QAData";
	/**
	 * Same string as TYPE_QADATASET below.
	 */
	public static final String TYPE_DATASET					= "qas:DataSet";
    public static final String TYPE_QALAYOUTS  		  			= "qas:QALayouts";
 	    public static final String TYPE_LAYOUT                    	= "qas:Layout";
	/**
	 * In the can-search handler, the start of this element creates the QASearchOk that becomes the
	 * parsed object.
	 */
	public static final String TYPE_CANSEARCH               	= "qas:QASearchOk";
	public static final String TYPE_QASYSINFO               	= "qas:QASystemInfo";
	public static final String TYPE_QALICINFO               	= "qas:QALicenceInfo";

		public static final String TYPE_QADATAMAPDETAIL         	= "qas:QADataMapDetail";
			public static final String TYPE_QALICSET            	= "qas:LicensedSet";
  				public static final String TYPE_QADATASET       	= "qas:DataSet";

			public static final String TYPE_DATAPLUSGROUP       	= "qas:DataplusGroup";
				public static final String TYPE_DATAPLUSGROUPITEM   = "qas:DataplusGroupItem";

			public static final String TYPE_PROMPTSET               = "qas:QAPromptSet";
 				public static final String TYPE_PROMPTLINE          = "qas:Line";

		public static final String TYPE_ADDRESS					= "qas:Address";

		public static final String TYPE_QAADDRESS				= "qas:QAAddress";
			public static final String TYPE_ADDRLINE            	= "qas:AddressLine";

		public static final String TYPE_EXADDRESSES	       		= "qas:QAExampleAddresses";
  			public static final String TYPE_EXADDRESS      			= "qas:ExampleAddress";

		public static final String TYPE_SEARCHRESULT  			= "qas:QASearchResult";
			public static final String TYPE_INPUTADDRESS			= "qas:InputAddress";

		public static final String TYPE_BULKADDRESS				= "qas:BulkAddress";

		public static final String TYPE_BULKSEARCHRESULT  		= "qas:QABulkSearchResult";

		/**
		 * Same string as TAG_ENTRYPICKLIST; in the bulk handler, qas:Picklist is read only as text
		 * of the current picklist entry.
		 */
		public static final String TYPE_PICK					= "qas:Picklist";

		/**
		 * Starting this element creates a fresh entry list, so entries from an earlier picklist
		 * are not carried into the next one.
		 */
		public static final String TYPE_PICKLIST					= "qas:QAPicklist";
 			public static final String TYPE_PICKENTRY				= "qas:PicklistEntry";

	// Attribute & tag constants
		public static final String TAG_DATAID             		= "qas:ID";
		/**
		 * Same string as TAG_LAYOUTNAME.
		 */
		public static final String TAG_DATANAME					= "qas:Name";

		public static final String TAG_LAYOUTNAME				= "qas:Name";
		public static final String TAG_LAYOUTCOMMENT			= "qas:Comment";
		/**
		 * The trimmed text sets the ok flag to true only when it equals "true" ignoring case; any
		 * other text, including empty, gives false.
		 */
		public static final String TAG_SEARCHOK					= "qas:IsOk";
		public static final String TAG_SYSINFO 					= "qas:SystemInfo";
 			public static final String TAG_PROMPT				= "qas:Prompt";
			public static final String TAG_PROMPTLENGTH			= "qas:SuggestedInputLength";
			public static final String TAG_PROMPTEXAMPLE		= "qas:Example";

				public static final String TAG_WARNING			= "qas:WarningLevel";

 			public static final String TAG_ADDRLABEL			= "qas:Label";
 			/**
 			 * Same string as TYPE_PROMPTLINE.
 			 */
 			public static final String TAG_ADDRLINE				= "qas:Line";

			public static final String TAG_EXCOMMENT			= "qas:Comment";
		public static final String TAG_PICKMONIKER          	= "qas:FullPicklistMoniker";
		public static final String TAG_PICKPROMPT           	= "qas:Prompt";
		public static final String TAG_PICKTOTAL            	= "qas:Total";
	    public static final String TAG_ENTRYMONIKER         	= "qas:Moniker";
	    public static final String TAG_ENTRYPARTIAL         	= "qas:PartialAddress";
	    public static final String TAG_ENTRYPICKLIST        	= "qas:Picklist";
	    public static final String TAG_ENTRYPOSTCODE        	= "qas:Postcode";
	    /**
	     * Parsed with Integer.valueOf after trimming, so empty or non-numeric text throws
	     * NumberFormatException out of the parse.
	     */
	    public static final String TAG_ENTRYSCORE           	= "qas:Score";

	// Licence info
	 public static final String TAG_LICID						= "qas:ID";
	 public static final String TAG_LICDESC					= "qas:Description";
	 public static final String TAG_LICCOPYRIGHT				= "qas:Copyright";
	 public static final String TAG_LICVERSION					= "qas:Version";
	 public static final String TAG_LICBASE						= "qas:BaseCountry";
	 public static final String TAG_LICSTATUS					= "qas:Status";
	 public static final String TAG_LICSERVER					= "qas:Server";
	 public static final String TAG_LICDAYSLEFT					= "qas:DaysLeft";
	 public static final String TAG_LICDATADAYS					= "qas:DataDaysLeft";
	 public static final String TAG_LICLICDAYS					= "qas:LicenceDaysLeft";

  	/**
  	 * Same string as TYPE_DATAPLUSGROUPITEM.
  	 */
  	public static final String TAG_DATAPLUSGROUPITEM           = "qas:DataplusGroupItem";

	// Prompt type attributes
	public static final String ATTR_PROMPTDYNAMIC				= "Dynamic";

	// Address/Line type attributes
	public static final String ATTR_ADDRLINECONTENT				= "LineContent";
	/**
	 * Read for both a whole QAAddress and each AddressLine in the bulk handler; true only when the
	 * value equals "true" ignoring case, so an absent attribute gives false.
	 */
	public static final String ATTR_ADDRLINEOVERFLOW			= "Overflow";
	public static final String ATTR_ADDRLINETRUNCATED			= "Truncated";

	// Input address type attributes
	public static final String ATTR_VERIFYLEVEL					= "VerifyLevel";

	// Pick type attributes
	public static final String ATTR_AUTOFORMATSAFE				= "AutoFormatSafe";
	/**
	 * These picklist flags follow the same rule: "TRUE" gives true, while "1", "yes" or a missing
	 * attribute give false.
	 */
	public static final String ATTR_AUTOFORMATPASTCLOSE			= "AutoFormatPastClose";
	public static final String ATTR_AUTOSTEPINSAFE				= "AutoStepinSafe";
	public static final String ATTR_AUTOSTEPINPASTCLOSE			= "AutoStepinPastClose";
	public static final String ATTR_LARGEPOTENTIAL				= "LargePotential";
	public static final String ATTR_MAXMATCHES					= "MaxMatches";
	public static final String ATTR_MOREOTHERMATCHES			= "MoreOtherMatches";
	public static final String ATTR_OVERTHRESHOLD				= "OverThreshold";
	public static final String ATTR_TIMEOUT					    = "Timeout";

	// Pick entry type attributes
	public static final String ATTR_FULLADDRESS					= "FullAddress";
	/**
	 * Entry flags follow the same "true"-only rule.
	 */
	public static final String ATTR_MULTIPLES					= "Multiples";
 	public static final String ATTR_CANSTEP						= "CanStep";
    public static final String ATTR_ALIASMATCH					= "AliasMatch";
    public static final String ATTR_POSTCODERECODED				= "PostcodeRecoded";
    public static final String ATTR_CROSSBORDERMATCH			= "CrossBorderMatch";
    public static final String ATTR_DUMMYPOBOX					= "DummyPOBox";
    public static final String ATTR_NAME						= "Name";
    public static final String ATTR_INFORMATION					= "Information";
    public static final String ATTR_WARNINFO					= "WarnInformation";
    public static final String ATTR_INCOMPLETEADDRESS			= "IncompleteAddr";
    public static final String ATTR_UNRESOLVABLERANGE			= "UnresolvableRange";
    public static final String ATTR_PHANTOMPRIMARYPOINT			= "PhantomPrimaryPoint";

	// Bulk Search Result type attributes
	public static final String ATTR_COUNT						= "Count";
	/**
	 * Count and SearchCount are stored on the bulk result as strings, unconverted, and only when
	 * present.
	 */
	public static final String ATTR_SEARCHCOUNT					= "SearchCount";

	// DataPlus Group type attributes
	public static final String ATTR_GROUPNAME                   = "GroupName";
}
