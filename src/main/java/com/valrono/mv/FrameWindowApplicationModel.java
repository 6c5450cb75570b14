/*
 * Application model for frame windows. It supplies a title, an optional subject description
 * holder, and an icon URL resolved from the session's default icon reference.
 */
package com.valrono.mv;

import java.net.URL;

public class FrameWindowApplicationModel extends ApplicationModel {
	protected static final String NO_SUBJECT="(none)";
	protected static final String EMPTY_SUBJECT="Untitled";

	protected String title;
	protected StringHolder subjectDescriptionHolder;

	public FrameWindowApplicationModel() {
		this(null);
	}

	public FrameWindowApplicationModel(String aTitle) {
		this(aTitle, NO_SUBJECT);
	}

	public FrameWindowApplicationModel(String aTitle, String aSubjectDescription) {
		super();
		initTitle(aTitle);
		initSubjectDescription(aSubjectDescription);
	}

	/**
	 * Null or the "(none)" marker leaves no holder, so getSubjectDescriptionHolder then returns
	 * null. Any other text, even an empty one, gets a holder.
	 */
	protected void initSubjectDescription(String aSubjectDescription) {
		if ((aSubjectDescription == null) || aSubjectDescription.equals(NO_SUBJECT)) {
			subjectDescriptionHolder=null;
		} else {
			subjectDescriptionHolder=new StringHolder((aSubjectDescription != null) ? aSubjectDescription : EMPTY_SUBJECT);
		}
	}

	/**
	 * A null title falls back to the full name of the runtime class.
	 */
	protected void initTitle(String aTitle) {
		this.title=(aTitle != null) ? aTitle : getClass().getName();
	}

	public URL getIconReference() {
		return resolveResourceReference(getIconResourceName());
	}

	/**
	 * A null reference here makes getIconReference return null.
	 */
	protected String getIconResourceName() {
		return UISessionManager.current.getDefaultWindowIconReference();
	}

	public String getTitle() {
		return this.title;
	}

	public StringHolder getSubjectDescriptionHolder() {
		return this.subjectDescriptionHolder;
	}
}
