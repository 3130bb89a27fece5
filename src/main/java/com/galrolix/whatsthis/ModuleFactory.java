/*
 * Lists module kinds and a factory that builds a BaseModule from a kind, a context and a bundle.
 */
package com.galrolix.whatsthis;

import android.content.Context;
import android.os.Bundle;

import com.galrolix.whatsthis.bases.BaseModule;

public class ModuleFactory {

	public enum ModuleType{
		MODULE_UNKNOWN,
		MODULE_LOGIN,
		MODULE_KEY,
		MODULE_CATEGORY,
		MODULE_SETTINGS,
	}

	public static BaseModule create(ModuleType moduleType, Context context, Bundle bundle){
		BaseModule curModule = null;
		switch(moduleType){
		// This is the only branch, so create returns null for every type.
		default:
			break;
		}

		return curModule;
	}
}
