/*
 * Asks PtFacade for the products named by the first argument string. A MyGetProductListener on
 * this context reports the result and fills PayFunction.productMap.
 */
package com.evnoto.putaoane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.talsavia.pdk.api.PtFacade;

public class RequestProductsFunction implements FREFunction
{
	public RequestProductsFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		// Errors reading the argument are printed only, and no event is dispatched then.
		try
		{
			String products = args[0].getAsString();
			PtFacade.getInstance().requestProductList(products, new MyGetProductListener(context));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
