/*
 * Backs a day-agenda view. It holds the chosen date and the selected centro, atendente and recurso
 * ids, builds select lists for each, and calls ListarAtendimentosDiaService to get a
 * HorarioTabela. start picks the first entry of each list and runs the listing; the atendente and
 * recurso lists both depend on centroClinicoId, so the centro must be set first. An id of -2 means
 * no filter, while -1 is the unselected or "(Sem ...)" value. Service errors replace the process
 * message list instead of adding to it.
 */
package br.com.ixrenix.clinico.processes;

import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.clinico.entities.RecursoClinico;
import br.com.ixrenix.clinico.services.AtendenteBean;
import br.com.ixrenix.clinico.services.HorarioTabela;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.SelectItem;

public class AgendaProcess extends ProcessBasic {
	
	public static final String PROCESS_NAME = "AgendaProcess";
	
	private static final long OPCAO_EVENTOS_TODOS = -2;
	
	private Calendar dataAgendamento = CalendarUtils.getCalendar();
	private long centroClinicoId = -1;
	private long atendenteClinicoId = -1;
	private long recursoClinicoId = -1;
	/**
	 * Cached after the first lookup. It stays null when nothing is found, so the query repeats on
	 * each call in that case.
	 */
	private SelectItem contratoClinicoAtendenteItem = null;
	
	/**
	 * Retorna o primeiro atendente encontrado, guardado após a primeira consulta.
	 */
	public SelectItem getContratoClinicoAtendenteItem() throws EntityException{
		if (contratoClinicoAtendenteItem == null){
			// The empty where clause means the first ContratoClinicoAtendente select item of any
			// kind is taken.
			StringBuffer hqlWhere = new StringBuffer();
			List<SelectItem> result = 
				getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(ContratoClinicoAtendente.class, hqlWhere.toString());
			
			if (!result.isEmpty()){
				contratoClinicoAtendenteItem = result.get(0);
			}
		}

		return contratoClinicoAtendenteItem;
	}
	
	/**
	 * True when at least one ContratoClinicoAtendente select item exists.
	 */
	public boolean isOperadorAtendente() throws EntityException{
		if (getContratoClinicoAtendenteItem() != null){
			return true;
		}
		return false;
	}
	
	public String getProcessName() {
		return PROCESS_NAME;
	}
	
	/**
	 * The result of the last successful runListar; null until then.
	 */
	private HorarioTabela agenda = null;
	
	public void start(){
		try {
			if (getListCentroClinico().isEmpty()){
				getMessageList().add(new BusinessMessage(AgendaProcess.class, "CENTRO_CLINICO_VAZIO"));
			} else {
				// This must be assigned before the next two calls, which query using
				// centroClinicoId.
				centroClinicoId = (Long)getListCentroClinico().get(0).getValue();
				atendenteClinicoId = (Long)getListAtendente().get(0).getValue();
				recursoClinicoId = (Long)getListRecurso().get(0).getValue();
				runListar();
			}
		} catch (BusinessException e) {
			// Earlier messages are replaced by the error list.
			getMessageList().clear();
			getMessageList().addAll(e.getErrorList());
		}
	}

	/**
	 * @return Retorna dataAgendamento.
	 */
	public Calendar getDataAgendamento() {
		return dataAgendamento;
	}

	/**
	 * @param dataAgendamento O dataAgendamento a ser determinado.
	 */
	public void setDataAgendamento(Calendar dataAgendamento) {
		this.dataAgendamento = dataAgendamento;
	}
	
	public String getDataAgendamentoAsString(){
		return CalendarUtils.formatDate(dataAgendamento);
	}

	/**
	 * @return Retorna centroClinicoId.
	 */
	public long getCentroClinicoId() {
		return centroClinicoId;
	}

	/**
	 * @param centroClinicoId O centroClinicoId a ser determinado.
	 */
	public void setCentroClinicoId(long centroClinicoId) throws BusinessException {
		if (this.centroClinicoId != centroClinicoId){
			this.centroClinicoId = centroClinicoId;
			atendenteClinicoId = (Long)getListAtendente().get(0).getValue();
			recursoClinicoId = (Long)getListRecurso().get(0).getValue();
		}
	}

	/**
	 * @return Retorna atendenteId.
	 */
	public long getAtendenteClinicoId() {
		return atendenteClinicoId;
	}

	/**
	 * @param atendenteId O atendenteId a ser determinado.
	 */
	public void setAtendenteClinicoId(long atendenteId) {
		this.atendenteClinicoId = atendenteId;
	}
	
	/**
	 * Returns null when the atendente id is -1; otherwise loads the ContratoClinicoAtendente with
	 * that id.
	 */
	public IEntity getAtendente() throws BusinessException{
		if (atendenteClinicoId != -1){
			return UtilsCrud.retrieve(getProcessManager().getServiceManager(), ContratoClinicoAtendente.class, atendenteClinicoId, null);
		}
		return null;
	}

	/**
	 * @return Retorna recursoId.
	 */
	public long getRecursoClinicoId() {
		return recursoClinicoId;
	}

	/**
	 * @param recursoId O recursoId a ser determinado.
	 */
	public void setRecursoClinicoId(long recursoId) {
		this.recursoClinicoId = recursoId;
	}
	
	/**
	 * Returns null when the recurso id is -1; otherwise loads the RecursoClinico with that id.
	 */
	public IEntity getRecurso() throws BusinessException{
		if (recursoClinicoId != -1){
			return UtilsCrud.retrieve(getProcessManager().getServiceManager(), RecursoClinico.class, recursoClinicoId, null);
		}
		return null;
	}

	public List<SelectItem> getListCentroClinico() throws BusinessException{
		StringBuffer hqlWhere = new StringBuffer();
		// Keeps the centros whose applicationUsers include the session user. For user 7 this
		// yields: entity.id in (SELECT centro.id FROM CentroClinico centro JOIN
		// centro.applicationUsers user WHERE user.id = 7).
		hqlWhere.append("entity").append('.').append("id")
			.append(" in (")
			.append("SELECT centro")
			.append('.').append("id")
			.append(" FROM ").append(CentroClinico.class.getSimpleName()).append(" centro")
			.append(" JOIN centro").append('.').append("applicationUsers")
			.append(" user")
			.append(" WHERE user").append('.').append("id").append(" = ").append(getUserSession().getUser().getId())
			.append(")");
		return getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(CentroClinico.class, hqlWhere.toString());
	}

	public List<SelectItem> getListAtendente() throws BusinessException{
		// Asks ListarAtendenteService for the atendentes of the current centro and casts its first
		// output to a list of AtendenteBean.
		ServiceData sd = new ServiceData("ListarAtendenteService", null);
		sd.getArgumentList().setProperty("centroClinico", centroClinicoId);
		getProcessManager().getServiceManager().execute(sd);
		@SuppressWarnings("unchecked")
		List<AtendenteBean> atendentes = (List<AtendenteBean>)sd.getFirstOutput();
		List<SelectItem> result = new ArrayList<SelectItem>(atendentes.size());
		for (Iterator itAtend = atendentes.iterator(); itAtend.hasNext();) {
			AtendenteBean atend = (AtendenteBean)itAtend.next();
			result.add(new SelectItem(atend.getId(), atend.toString()));
		}
		result.add(0, new SelectItem(AgendaProcess.OPCAO_EVENTOS_TODOS, "(Todos)"));
		result.add(1, new SelectItem(-1L, "(Sem atendente)"));
		return result;	
	}

	public List<SelectItem> getListRecurso() throws BusinessException{
		StringBuffer hqlWhere = new StringBuffer();
		 // Selects the recursos in the current centro's recursosClinicos collection. For centro 2:
		 // entity in (SELECT elements(centro.recursosClinicos) FROM CentroClinico centro WHERE
		 // centro.id = 2).
		 hqlWhere.append("entity")
			.append(" in (SELECT elements(centro.recursosClinicos) FROM CentroClinico centro WHERE centro.")
			.append("id")
			.append(" = ").append(getCentroClinicoId()).append(")");
		 List<SelectItem> result = getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(RecursoClinico.class, hqlWhere.toString());
		result.add(0, new SelectItem(AgendaProcess.OPCAO_EVENTOS_TODOS, "(Todos)"));
		result.add(1, new SelectItem(-1L, "(Sem recurso)"));
		return result;
	}
	
	/**
	 * Date and centro are always passed. Atendente and recurso are passed unless they are -2, so a
	 * -1 is sent as a filter value. On success the HorarioTabela is stored and true is returned.
	 * On failure the previous agenda is kept, the messages are replaced and false is returned.
	 */
	public boolean runListar(){
		super.beforeRun();
		try {
			ServiceData sd = new ServiceData("ListarAtendimentosDiaService", null);
			sd.getArgumentList().setProperty("dataAgendamento", dataAgendamento);
			sd.getArgumentList().setProperty("centroClinico", centroClinicoId);
			if (atendenteClinicoId != OPCAO_EVENTOS_TODOS){
				sd.getArgumentList().setProperty("atendenteClinico", atendenteClinicoId);
			}
			if (recursoClinicoId != OPCAO_EVENTOS_TODOS){
				sd.getArgumentList().setProperty("recursoClinico", recursoClinicoId);
			}
			getProcessManager().getServiceManager().execute(sd);
			agenda = (HorarioTabela)sd.getFirstOutput();
			return true;
		} catch (BusinessException e) {
			getMessageList().clear();
			getMessageList().addAll(e.getErrorList());
			return false;
		}
	}
	
	/**
	 * False both before any listing and when the listing produced no cells.
	 */
	public boolean isTemHorarios() {
		if ((getAgenda() == null) || (getAgenda().getHorariosCelula().isEmpty())){
			return false;
		} 
		return true;
	}
	
	/**
	 * -1 is the initial value and remains when the user has no centro.
	 */
	public boolean isTemCentroClinico() {
		if (getCentroClinicoId() == -1){
			return false;
		} 
		return true;
	}
	
	public boolean isTemAtendenteClinico() {
		if ((getAtendenteClinicoId() == OPCAO_EVENTOS_TODOS) || (getAtendenteClinicoId() == -1)){
			return false;
		} 
		return true;
	}
	
	public boolean isTemRecursoClinico() {
		if ((getRecursoClinicoId() == OPCAO_EVENTOS_TODOS) || (getRecursoClinicoId() == -1)){
			return false;
		} 
		return true;
	}
	
	public HorarioTabela getAgenda() {
		return agenda;
	}
}
