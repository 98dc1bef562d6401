/*
 * Adapts a delegate n dislike object to TTObDislike. showDislikeDialog forwards directly to the
 * delegate, and setDislikeInteractionCallback wraps the caller's callback in an n.a_2 listener.
 * With a null delegate, both calls do nothing beyond their MethodBeat enter/exit pair.
 */
package com.belratia.sdk.adapter;

import com.bytedance.sdk.openadsdk.n;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTObDislike;

public class DislikeWrapper implements TTObDislike {
	
	private n dislikeDelegate;

	public DislikeWrapper(n dislikeDelegate2) {
		dislikeDelegate = dislikeDelegate2;
	} 

	@Override
	public void setDislikeInteractionCallback(final DislikeInteractionCallback callback) {
		MethodBeat.i(1022);
        if(dislikeDelegate != null) {
        	dislikeDelegate.a(new n.a_2() {
				
				@Override
				public void a(int position, String value) {
					// The callback is checked for null when each event arrives, so registering
					// null installs a listener that ignores selections and cancels.
					MethodBeat.i(962);
					if ( callback != null ) {
						callback.onSelected(position, value);
					}
					MethodBeat.o(962);
				}
				
				@Override
				public void a() {
					MethodBeat.i(963);
					if ( callback != null ) {
						callback.onCancel();
					}
					MethodBeat.o(963);
				}
			});
        }
		MethodBeat.o(1022);
	}

	@Override
	public void showDislikeDialog() {
		MethodBeat.i(1021);
		if(dislikeDelegate != null) {
			dislikeDelegate.a();
		}
		MethodBeat.o(1021);
	}

}
