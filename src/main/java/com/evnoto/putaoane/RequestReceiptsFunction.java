/*
 * Requests the receipt list from PtFacade without reading any arguments. The result arrives later
 * as ReceiptList events through a MyGetReceiptListListener on this context.
 */
package com.evnoto.putaoane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.talsavia.pdk.api.PtFacade;

public class RequestReceiptsFunction implements FREFunction
{
	public RequestReceiptsFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		PtFacade.getInstance().requestReceipteList(new MyGetReceiptListListener(context));

		return null;
	}
}
