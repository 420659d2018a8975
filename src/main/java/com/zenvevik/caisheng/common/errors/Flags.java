/*
 * Groups integer flag constants into nested interfaces, each starting from its own multiple of
 * 0x10000 as BASE, so values from different groups never coincide while the offsets stay below
 * 0x10000.
 */
package com.zenvevik.caisheng.common.errors;

public interface Flags {
	interface PayFlags {
		int BASE = 0x30000;
	}

	interface WindowFlags {
		int BASE = 0x10000;
		/**
		 * Interface fields are implicitly public static final, and FLAG_1 is 0x10000 + 1 = 65537.
		 */
		int FLAG_1 = BASE + 1;
		int FLAG_2 = BASE + 2;
	}
	
	interface PermissionFlags {
		int BASE = 0x60000;
	}
	
	interface LoginFlags {
		int BASE = 0x40000;
	}
	
	interface ShareFlags {
		int BASE = 0x50000;
	}
	
	interface ActionFlags {
		int BASE = 0x80000;
		/**
		 * FLAG_100 is 0x80000 + 100 = 524388.
		 */
		int FLAG_100 = BASE + 100;
		int FLAG_101 = BASE + 101;
		int FLAG_102 = BASE + 102;
		int FLAG_110 = BASE + 110;
		int FLAG_111 = BASE + 111;
		int FLAG_112 = BASE + 112;
		int FLAG_113 = BASE + 113;
		int FLAG_200 = BASE + 200;
		int FLAG_201 = BASE + 201;
		int FLAG_202 = BASE + 202;
		int FLAG_203 = BASE + 203;
		int FLAG_204 = BASE + 204;
		int FLAG_205 = BASE + 205;
		int FLAG_206 = BASE + 206;
	}
	
	
	
}
