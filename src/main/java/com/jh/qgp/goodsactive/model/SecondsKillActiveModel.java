/*
 * SecondsKillActiveController replaces killDTOs for page 1 and appends later pages to the same
 * list object, so a list handed to setKillDTOs keeps growing. hasLoadDown is true when the last
 * page was full.
 */
package com.jh.qgp.goodsactive.model;

import com.jh.framework.base.IBaseModel;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;

import java.util.List;

/** The seconds-kill entries loaded so far and whether another page may follow. */
public class SecondsKillActiveModel extends IBaseModel {
	private List<SecondsKillActiveResDTO> killDTOs;
	private boolean hasLoadDown;

	public List<SecondsKillActiveResDTO> getKillDTOs() {
		return killDTOs;
	}

	public void setKillDTOs(List<SecondsKillActiveResDTO> killDTOs) {
		this.killDTOs = killDTOs;
	}

	public boolean isHasLoadDown() {
		return hasLoadDown;
	}

	public void setHasLoadDown(boolean hasLoadDown) {
		this.hasLoadDown = hasLoadDown;
	}
}
