package com.adapter;

import java.util.ArrayList;

/**
 * The statuses of the category that Catagorymassage shows.
 */
public class Global {

	public static ArrayList<Message> statuslist;
}
