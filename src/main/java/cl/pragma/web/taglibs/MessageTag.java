/*
 * Exposes Struts' bean message tag unchanged under this package.
 */
package cl.pragma.web.taglibs;

public class MessageTag extends org.apache.struts.taglib.bean.MessageTag {}
