/*
 * Holds the base address that Config.getEnvironment posts to.
 */
package com.lanrifen.variable;

public class Environment {
	/**
	 * environment web地址
	 */
	public static String rootPath="";
}
