package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger

/**
 * Each setting is kept as a BehaviorSubject holding its latest value for late subscribers, usually
 * paired with a PublishSubject that only announces changes. The private constructor leaves
 * getInstance as the only way to get an instance.
 */
class ThisDatabase private constructor() {

	
	private val totalDepthOfTree = AtomicInteger(0)
	
	
	// =============================================================================
	//Subject : PublishSubject<TSETTING>() sc_update_
	//Object : BehaviorSubject<TSETTING> sc_value_

	private var sc_update_zoom = PublishSubject.create<TSETTING>()
	
	private var sc_value_item_range = BehaviorSubject.create<TSETTING>()
	private var sc_value_ms__text_size = BehaviorSubject.create<TSETTING>()
	
	private var sc_value_num_devide_small_length = BehaviorSubject.create<TSETTING>()
	// =============================================================================
	
	
	private var sc_value_ve_width_num = BehaviorSubject.create<TSETTING>()
	private var sc_update_ve_width_num = PublishSubject.create<TSETTING>()
	
	private var sc_value_ve_normal_outline_size = BehaviorSubject.create<TSETTING>()
	private var sc_value_ve_active_outline_size = BehaviorSubject.create<TSETTING>()
	private var sc_value_ve_active_color_random_dynamic_number = BehaviorSubject.create<TSETTING>()
	private var sc_value_ve_active_color_random_dynamic_speed_ratio = BehaviorSubject.create<TSETTING>()
	
	private var sc_update_ve_active_color_random_dynamic_number = PublishSubject.create<TSETTING>()
	private var sc_update_ve_active_color_random_dynamic_speed_ratio = PublishSubject.create<TSETTING>()
	private var sc_update_ve_normal_outline_size = PublishSubject.create<TSETTING>()
	private var sc_update_ve_active_outline_size = PublishSubject.create<TSETTING>()
	
	private var sc_value_as_show_sense_cue = BehaviorSubject.create<TSETTING>()
	private var sc_update_as_show_sense_cue = PublishSubject.create<TSETTING>()
	
	private var sc_value_ar_show_recall_cue = BehaviorSubject.create<TSETTING>()
	private var sc_update_ar_show_recall_cue = PublishSubject.create<TSETTING>()
	
	private var sc_value_ms____ae_tts = BehaviorSubject.create<TSETTING>()
	private var sc_value_as____ae_tts = BehaviorSubject.create<TSETTING>()
	private var sc_value_ar____ae_tts = BehaviorSubject.create<TSETTING>()
	private var sc_update_ms____ae_tts = PublishSubject.create<TSETTING>()
	private var sc_update_as____ae_tts = PublishSubject.create<TSETTING>()
	private var sc_update_ar____ae_tts = PublishSubject.create<TSETTING>()
	
	private var sc_value_ms__sense__time = BehaviorSubject.create<TSETTING>()
	private var sc_value_as__sense__time = BehaviorSubject.create<TSETTING>()
	private var sc_value_as_time_margin_between_page = BehaviorSubject.create<TSETTING>()
	private var sc_value_ar__recall_time = BehaviorSubject.create<TSETTING>()
	private var sc_value_ar__sense__time = BehaviorSubject.create<TSETTING>()
	
	private var sc_update_ms__sense__time = PublishSubject.create<TSETTING>()
	private var sc_update_as__sense__time = PublishSubject.create<TSETTING>()
	private var sc_update_as_time_margin_between_page = PublishSubject.create<TSETTING>()
	private var sc_update_ar__recall_time = PublishSubject.create<TSETTING>()
	private var sc_update_ar__sense__time = PublishSubject.create<TSETTING>()
	
	private var sc_value_ms__sense__time_tts_done = BehaviorSubject.create<TSETTING>()
	private var sc_value_as__sense__time_tts_done = BehaviorSubject.create<TSETTING>()
	private var sc_value_ar__recall_time_tts_done = BehaviorSubject.create<TSETTING>()
	
	private var sc_update_ms__sense__time_tts_done = PublishSubject.create<TSETTING>()
	private var sc_update_as__sense__time_tts_done = PublishSubject.create<TSETTING>()
	private var sc_update_ar__recall_time_tts_done = PublishSubject.create<TSETTING>()
	
	/**
	 * This is read by the auto-size zoom to choose its branch.
	 */
	private var n_playMethod = AtomicInteger(0)
	
	
	// this function is from setting
	fun action_setting_ve_active_color_random_dynamic_number(aProperty: TSETTING?) {
		// A null setting is ignored, and neither the value stream nor the update stream fires.
		if (aProperty == null) {
			return
		}
		
		// The stored value is pushed before the change event, so a listener on the update stream
		// that reads the value subject already sees the new setting. onNext returns Unit, so the
		// elvis branch never returns.
		sc_value_ve_active_color_random_dynamic_number?.onNext(aProperty) ?: return
		sc_update_ve_active_color_random_dynamic_number.onNext(aProperty)
	}
	fun action_setting_ve_active_color_random_dynamic_speed_ratio(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_ve_active_color_random_dynamic_speed_ratio?.onNext(aProperty) ?: return
		sc_update_ve_active_color_random_dynamic_speed_ratio.onNext(aProperty)
	}
	fun action_setting_ve_normal_outline_size(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_ve_normal_outline_size?.onNext(aProperty) ?: return
		sc_update_ve_normal_outline_size.onNext(aProperty)
	}
	fun action_setting_ve_active_outline_size(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_ve_active_outline_size?.onNext(aProperty) ?: return
		sc_update_ve_active_outline_size.onNext(aProperty)
	}
	fun action_setting_as_show_sense_cue(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_as_show_sense_cue?.onNext(aProperty) ?: return
		sc_update_as_show_sense_cue.onNext(aProperty)
	}
	fun action_setting_ar_show_recall_cue(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_ar_show_recall_cue?.onNext(aProperty) ?: return
		sc_update_ar_show_recall_cue.onNext(aProperty)
	}
	fun action_setting_ms____ae_tts(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_ms____ae_tts?.onNext(aProperty) ?: return
		sc_update_ms____ae_tts.onNext(aProperty)
	}
	fun action_setting_as____ae_tts(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_as____ae_tts?.onNext(aProperty) ?: return
		sc_update_as____ae_tts.onNext(aProperty)
	}
	fun action_setting_ar____ae_tts(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_ar____ae_tts?.onNext(aProperty) ?: return
		sc_update_ar____ae_tts.onNext(aProperty)
	}
	fun action_setting_ms__sense__time(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_ms__sense__time?.onNext(aProperty) ?: return
		sc_update_ms__sense__time.onNext(aProperty)
	}
	fun action_setting_as__sense__time(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_as__sense__time?.onNext(aProperty) ?: return
		sc_update_as__sense__time.onNext(aProperty)
	}
	fun action_setting_as_time_margin_between_page(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_as_time_margin_between_page?.onNext(aProperty) ?: return
		sc_update_as_time_margin_between_page.onNext(aProperty)
	}
	fun action_setting_ar__recall_time(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_ar__recall_time?.onNext(aProperty) ?: return
		sc_update_ar__recall_time.onNext(aProperty)
	}
	fun action_setting_ar__sense__time(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_ar__sense__time?.onNext(aProperty) ?: return
		sc_update_ar__sense__time.onNext(aProperty)
	}
	fun action_setting_ms__sense__time_tts_done(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_ms__sense__time_tts_done?.onNext(aProperty) ?: return
		sc_update_ms__sense__time_tts_done.onNext(aProperty)
	}
	fun action_setting_as__sense__time_tts_done(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_as__sense__time_tts_done?.onNext(aProperty) ?: return
		sc_update_as__sense__time_tts_done.onNext(aProperty)
	}
	fun action_setting_ar__recall_time_tts_done(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}
		
		sc_value_ar__recall_time_tts_done?.onNext(aProperty) ?: return
		sc_update_ar__recall_time_tts_done.onNext(aProperty)
	}
	// end this function is from setting
	
	
	fun action_zoom_in() {

		// value1 of the text size setting picks the zoom mode: 1 is fixed size and 2 is auto size.
		// Any other value, or no value yet, makes zooming do nothing.
		val  currentValue = (sc_value_ms__text_size?.value?.getValue1() ?: 0)
		
		if(1 == currentValue) {
			action_zoom_in_fixed_size()
		}
		else if(2 == currentValue) {
			action_zoom_in_auto_size()
		}
	}
	
	fun action_zoom_out() {
		
		val  currentValue = (sc_value_ms__text_size?.value?.getValue1() ?: 0)
		
		if(1 == currentValue) {
			action_zoom_out_fixed_size()
		}
		else if(2 == currentValue) {
			action_zoom_out_auto_size()
		}
	}
	
	
	fun action_zoom_in_fixed_size() {
		var currentValue = (sc_value_num_devide_small_length ?: return).value
		
		// Zooming in lowers the divide count by one, and 2 is the floor. For example, 5 becomes 4,
		// while 2 would give 1 and is ignored. With no stored value, 0 - 1 = -1, so nothing
		// happens.
		var  nValue = (currentValue?.getValue1() ?: 0).toFloat() - 1.0f;
		
		// the value cannot be set below 2
		if (2 <= nValue)
		{
			// property update
			if (currentValue != null) {
				// The instance already held by the subject is changed in place and then
				// re-emitted, so anyone keeping a reference to it sees the new count even before
				// onNext.
				currentValue.setValue1(Math.round(nValue))
				sc_value_num_devide_small_length?.onNext(currentValue)
			}
			
			// action update
			var aProperty = TSETTING(0, "", 0, 0, 0.0f, "")
			aProperty.setName("text_volume")
			aProperty.setValue0(1)
			aProperty.setValue1(Math.round(nValue))
			aProperty.setValue2(0.0f)
			aProperty.setValue3("")
			
			// A PublishSubject keeps nothing, so only listeners subscribed at this moment receive
			// the zoom change.
			sc_update_zoom?.onNext(aProperty)
			
			var nDepth = 0;
			fireEventChangeZoom(nDepth)
		}
	}
	
	fun action_zoom_out_fixed_size() {
		var currentValue = (sc_value_num_devide_small_length ?: return).value
		
		// Zooming out raises the count by one, up to 49. With no stored value, 0 + 1 = 1 passes
		// the check, so the update event carries 1 while the value subject stays empty.
		var  nValue = (currentValue?.getValue1() ?: 0).toFloat() + 1.0f;
		
		// the value cannot be set above 49
		if (nValue <= 49)
		{
			// property update
			if (currentValue != null) {
				currentValue.setValue1(Math.round(nValue))
				sc_value_num_devide_small_length?.onNext(currentValue)
			}
			
			// action update
			var aProperty = TSETTING(0, "", 0, 0, 0.0f, "")
			aProperty.setName("text_volume")
			aProperty.setValue0(1)
			aProperty.setValue1(Math.round(nValue))
			aProperty.setValue2(0.0f)
			aProperty.setValue3("")
			
			sc_update_zoom?.onNext(aProperty)
			
			var nDepth = 0;
			fireEventChangeZoom(nDepth)
		}
	}
	
	
	
	fun action_zoom_in_auto_size() {

		// Only play methods 1 and 3 react. At the starting value 0, or any other value, auto-size
		// zoom does nothing.
		when(n_playMethod.get()) {
			1 ->
			{
				var currentValue = (sc_value_ve_width_num ?: return).value
				
				// The width is kept within 1 to 3. Zooming in takes 3 to 2, and 1 to 0 is refused.
				var nValue = currentValue?.getValue1()?.toFloat() ?: 0.0f
				nValue -= 1.0f;
				
				// the width cannot be set below 1
				if (1.0f <= nValue)
				{
					// property update
					if (currentValue != null) {
						currentValue.setValue1(Math.round(nValue))
						sc_value_ve_width_num?.onNext(currentValue)
					}
					
					// action update
					var aProperty = TSETTING(0, "", 0, 0, 0.0f, "")
					aProperty.setName("ve_width_num")
					aProperty.setValue0(1)
					aProperty.setValue1(Math.round(nValue))
					aProperty.setValue2(0.0f)
					aProperty.setValue3("")
					
					sc_update_ve_width_num?.onNext(aProperty)
					
					var nDepth = 0;
					fireEventChangeZoom(nDepth)
				}
			}
			
			3 ->
			{
				var currentValue = (sc_value_ve_width_num ?: return).value
				
				var nValue = currentValue?.getValue1()?.toFloat() ?: 0.0f
				nValue -= 1.0f;
				
				// the width cannot be set below 1
				if (1.0f <= nValue)
				{
					// property update
					if (currentValue != null) {
						currentValue.setValue1(Math.round(nValue))
						sc_value_ve_width_num?.onNext(currentValue)
					}
					
					// action update
					var aProperty = TSETTING(0, "", 0, 0, 0.0f, "")
					aProperty.setName("ve_width_num")
					aProperty.setValue0(1)
					aProperty.setValue1(Math.round(nValue))
					aProperty.setValue2(0.0f)
					aProperty.setValue3("")
					
					sc_update_ve_width_num?.onNext(aProperty)
					
					var nDepth = 0;
					fireEventChangeZoom(nDepth)
				}
			}
		}
	}
	
	
	fun action_zoom_out_auto_size() {

		when(n_playMethod.get()) {
			1 ->
			{
				var currentValue = (sc_value_ve_width_num ?: return).value
				
				var nValue = currentValue?.getValue1()?.toFloat() ?: 0.0f
				// With no stored width, 0 + 1 = 1 is allowed, so the event fires with 1 but the
				// value subject stays unset.
				nValue += 1.0f;
				
				// the width cannot be set above 3
				if (nValue <= 3)
				{
					// property update
					if (currentValue != null) {
						currentValue.setValue1(Math.round(nValue))
						sc_value_ve_width_num?.onNext(currentValue)
					}
					
					// action update
					var aProperty = TSETTING(0, "", 0, 0, 0.0f, "")
					aProperty.setName("ve_width_num")
					aProperty.setValue0(1)
					aProperty.setValue1(Math.round(nValue))
					aProperty.setValue2(0.0f)
					aProperty.setValue3("")
					
					sc_update_ve_width_num?.onNext(aProperty)
					
					var nDepth = 0;
					fireEventChangeZoom(nDepth)
				}
			}
			
			3 ->
			{
				var currentValue = (sc_value_ve_width_num ?: return).value
				
				var nValue = currentValue?.getValue1()?.toFloat() ?: 0.0f
				nValue += 1.0f;
				
				// the width cannot be set above 3
				if (nValue <= 3)
				{
					// property update
					if (currentValue != null) {
						currentValue.setValue1(Math.round(nValue))
						sc_value_ve_width_num?.onNext(currentValue)
					}
					
					// action update
					var aProperty = TSETTING(0, "", 0, 0, 0.0f, "")
					aProperty.setName("ve_width_num")
					aProperty.setValue0(1)
					aProperty.setValue1(Math.round(nValue))
					aProperty.setValue2(0.0f)
					aProperty.setValue3("")
					
					sc_update_ve_width_num?.onNext(aProperty)
					
					var nDepth = 0;
					fireEventChangeZoom(nDepth)
				}
			}
		}
	}
	
	
	
	fun get_sc_value_item_range(): BehaviorSubject<TSETTING> {
		return sc_value_item_range
	}
	
	
	// ------------------------------------------------------------------------
	//  the number terminal table items that is depths that array of number
	// ------------------------------------------------------------------------
	fun request_terminal_table_count()
	{
		// The depth starts at 0, so no count query runs until it has been set to at least 1.
		var  nDepth = totalDepthOfTree.get();
		
		if (nDepth < 1) {
			return
		}
		
		//  of depth item list count
		val on_query_result = object : MaybeObserver<Int> {
			override fun onSubscribe(d: Disposable) {}
			
			override fun onSuccess(t: Int) {}
			
			override fun onError(e: Throwable) {}
			
			override fun onComplete() {}
		}
		
		// subscribeOn moves the query onto the IO scheduler, so this method returns at once
		// without waiting for it.
		getDataSourceCountByDepth( nDepth)
				.subscribeOn(Schedulers.io()).subscribeWith(on_query_result)
	}
	
	
	fun buildTerminalNode() {}
	
	fun initTreeOfGnosis() {}
	
	
	companion object {
		private var sInstance: ThisDatabase? = null
		
		/**
		 * The instance is created on the first call, and the same one is returned after that.
		 */
		fun getInstance(): ThisDatabase? {
			if (sInstance == null) {
				sInstance = ThisDatabase()
			}
			return sInstance
		}
	}

}
