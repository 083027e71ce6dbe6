package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TSettingDateTime
import com.selnerel.user.mind.repository.AppRepository
import java.util.concurrent.Callable

/** Writes the row back to the database; returns the number of rows changed. */
class UpdateSettingDateTimeCallable(private val row: TSettingDateTime) : Callable<Int> {
    override fun call(): Int = AppRepository.getInstance().updateSettingDateTime(row)
}
