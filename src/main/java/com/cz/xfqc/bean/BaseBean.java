/*
 * Common Serializable parent with a no-argument constructor, extended by every bean here.
 */
package com.cz.xfqc.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
	private static final long serialVersionUID = 59231L;
	
	public BaseBean(){}  //constructor
	

}
