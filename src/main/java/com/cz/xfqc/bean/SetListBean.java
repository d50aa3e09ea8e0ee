/*
 * Holds one building entry as plain values: its id, the community it belongs to, a numeric
 * building type with that type's name, an address and a structure text.
 */
package com.cz.xfqc.bean;

/**
 * 我的建筑model
 */
public class SetListBean extends BaseBean{

	private static final long serialVersionUID = 156546L;
	private int id;// 编号id
	private  int	community_id;//" 所属小区,
	/**
	 * Kept apart from building_type_name; nothing here keeps the code and the name in step, so
	 * changing one does not update the other.
	 */
	private int building_type;//建筑类型,
	private String building_type_name;//土建结构名称 ,
	private String	addr;//地址,
	private String	construct_str;//建筑结构

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCommunity_id() {
		return community_id;
	}
	public void setCommunity_id(int community_id) {
		this.community_id = community_id;
	}

	public int getBuilding_type() {
		return building_type;
	}
	public void setBuilding_type(int building_type) {
		this.building_type = building_type;
	}
	public String getBuilding_type_name() {
		return building_type_name;
	}
	public void setBuilding_type_name(String building_type_name) {
		this.building_type_name = building_type_name;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getConstruct_str() {
		return construct_str;
	}
	public void setConstruct_str(String construct_str) {
		this.construct_str = construct_str;
	}


	
	
}
