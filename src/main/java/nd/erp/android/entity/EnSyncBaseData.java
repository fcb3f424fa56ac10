/*
 * Bundles base data in one payload: lists of persons, departments and projects plus an int
 * MaxCode. Each list maps to a JSON key of the same name through fastjson @JSONField.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Title: 基础数据 备注：
 */
public class EnSyncBaseData implements Serializable
{
	/**
	 * Each list stays null until its setter runs, so a missing JSON key leaves a null here rather
	 * than an empty list.
	 */
	private List<EnPerson>     Persons;
	private List<EnDepartment> Depts;
	private List<EnProject>    Projects;
	/**
	 * MaxCode defaults to 0 when it is not set.
	 */
	private int                MaxCode;

	@JSONField(name = "Persons")
	public List<EnPerson> getPersons()
	{
		return Persons;
	}
	@JSONField(name = "Persons")
	public void setPersons(List<EnPerson> Persons)
	{
		this.Persons = Persons;
	}
	@JSONField(name = "Depts")
	public List<EnDepartment> getDepts()
	{
		return Depts;
	}
	@JSONField(name = "Depts")
	public void setDepts(List<EnDepartment> Depts)
	{
		this.Depts = Depts;
	}
	@JSONField(name = "Projects")
	public List<EnProject> getProjects()
	{
		return Projects;
	}
	@JSONField(name = "Projects")
	public void setProjects(List<EnProject> Projects)
	{
		this.Projects = Projects;
	}
	@JSONField(name = "MaxCode")
	public int getMaxCode()
	{
		return MaxCode;
	}
	@JSONField(name = "MaxCode")
	public void setMaxCode(int maxCode)
	{
		MaxCode = maxCode;
	}

}
