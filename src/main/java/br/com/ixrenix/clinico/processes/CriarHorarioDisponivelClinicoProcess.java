/*
 * Builds the plano de horários disponíveis of a centro, atendente or recurso by gathering time
 * ranges, weekdays and an option and handing them to CriarHorarioDisponivelClinicoService. start
 * creates the three target holders and an empty HorarioDisponivel list, preselects the user's
 * first centro and sets the option to OPCAO_ADICIONAR. The view adds ranges one at a time through
 * runAdicionar, picks days from getListDias and an option from getListaOpcoes, then calls
 * runCriar. runWithEntity lets the process start from a given centro, atendente or recurso, which
 * becomes the target.
 */
package br.com.ixrenix.clinico.processes;

import br.com.ixrenix.basic.entities.commons.DiaSemana;
import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.clinico.entities.HorarioDisponivel;
import br.com.ixrenix.clinico.entities.RecursoClinico;
import br.com.ixrenix.clinico.services.CriarHorarioDisponivelClinicoService;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.process.IRunnableEntityProcess;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.process.metadata.ProcessMetadataAnnotation;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

@ProcessMetadataAnnotation(
    label = "Criar plano de horários disponíveis",
    hint = "Permite criar o plano de horários disponíveis de um centro ou atendente ou recurso",
    description = "Permite criar o plano de horários disponíveis de um centro ou atendente ou recurso.")
public class CriarHorarioDisponivelClinicoProcess extends ProcessBasic implements IRunnableEntityProcess {

  public static final String PROCESS_NAME = "CriarHorarioDisponivelClinicoProcess";
  /**
   * Target holders: start gives each a new entity, and runCriar sends only one of the three,
   * picked by which ids are not -1.
   */
  private IEntity centroClinico;
  private IEntity recursoClinico;
  private IEntity atendenteClinico;
  
  /**
   * Ranges appended by runAdicionar; runCriar refuses to call the service while this list is
   * empty.
   */
  private IEntityList horarios;
  /**
   * Ordinals of the DiaSemana values chosen from getListDias; it stays null until the view sets it
   * and is passed to the service unchanged.
   */
  private Integer[] dias;
  /**
   * Option value taken from CriarHorarioDisponivelClinicoService; start sets it to
   * OPCAO_ADICIONAR.
   */
  private int opcaoSelecionada;

  public CriarHorarioDisponivelClinicoProcess() {
  }

  @Override
  public String getProcessName() {
    return PROCESS_NAME;
  }

  @Override
  public void start() throws ProcessException {
    super.start();
    try {
      this.centroClinico = UtilsCrud.create(this.getProcessManager().getServiceManager(), CentroClinico.class, null);
      this.recursoClinico = UtilsCrud.create(this.getProcessManager().getServiceManager(), RecursoClinico.class, null);
      this.atendenteClinico = UtilsCrud.create(this.getProcessManager().getServiceManager(), ContratoClinicoAtendente.class, null);
      
      // Starts from an empty backing list, so runCriar gives HORARIOS_VAZIO until at least one
      // range has been added.
      this.horarios = this.getProcessManager().getServiceManager().getEntityManager().getEntityList(new ArrayList<>(), HorarioDisponivel.class);
      if (this.getListCentroClinico().isEmpty()) {
        this.getMessageList().add(new BusinessMessage(CriarHorarioDisponivelClinicoProcess.class, "CENTRO_VAZIO"));
      } else {
        // The centro id is set first because the recurso and atendente lists filter by it. Their
        // first item is the -1 placeholder, so at first only the centro is targeted.
        this.centroClinico.setId((Long) this.getListCentroClinico().get(0).getValue());
        this.recursoClinico.setId((Long) this.getListRecursoClinico().get(0).getValue());
        this.atendenteClinico.setId((Long) this.getListAtendenteClinico().get(0).getValue());
      }
      this.opcaoSelecionada = CriarHorarioDisponivelClinicoService.OPCAO_ADICIONAR;
    } catch (BusinessException e) {
      this.getMessageList().addAll(e.getErrorList());
    }
  }

  /**
   * Keeps only centros linked to the logged-in user through applicationUsers; for a user id of 7
   * the subquery ends WHERE user.id = 7.
   */
  public List<SelectItem> getListCentroClinico() throws BusinessException {
    StringBuffer hqlWhere = new StringBuffer();
    hqlWhere.append("entity").append('.').append("id").append(" in (SELECT centro.id FROM ")
        .append(CentroClinico.class.getSimpleName())
        .append(" centro JOIN centro.").append("applicationUsers")
        .append(" user WHERE user.").append("id").append(" = ")
        .append(this.getUserSession().getUser().getId()).append(")");

    return this.getProcessManager().getServiceManager().getEntityManager()
        .getEntitySelectItems(CentroClinico.class, hqlWhere.toString());
  }

  /**
   * Atendentes in the current centroClinico's atendentesClinicos, queried again on each call, with
   * a -1 "(Selecione)" entry put first.
   */
  public List<SelectItem> getListAtendenteClinico() throws BusinessException {
    StringBuffer hqlWhere = new StringBuffer();
    hqlWhere.append("entity in (SELECT elements(centro.atendentesClinicos) FROM CentroClinico centro WHERE centro.id = ")
        .append(this.centroClinico.getId())
        .append(")");

    List<SelectItem> result = this.getProcessManager().getServiceManager().getEntityManager()
        .getEntitySelectItems(ContratoClinicoAtendente.class, hqlWhere.toString());
    result.add(0, new SelectItem(-1L, "(Selecione)"));
    return result;
  }

  /**
   * Recursos in the current centroClinico's recursosClinicos, with the same -1 entry put first.
   */
  public List<SelectItem> getListRecursoClinico() throws BusinessException {
    StringBuffer hqlWhere = new StringBuffer();
    hqlWhere.append("entity in (SELECT elements(centro.recursosClinicos) FROM CentroClinico centro WHERE centro.id = ")
        .append(this.centroClinico.getId())
        .append(")");

    List<SelectItem> result = this.getProcessManager().getServiceManager().getEntityManager()
        .getEntitySelectItems(RecursoClinico.class, hqlWhere.toString());
    result.add(0, new SelectItem(-1L, "(Selecione)"));
    return result;
  }

  /**
   * Sends the most specific target chosen, plus the time ranges, option and days, to
   * CriarHorarioDisponivelClinicoService. Returns true once the service has run, and false when no
   * range was added or on BusinessException.
   */
  public boolean runCriar() {
    this.beforeRun();
    try {
      // An empty list adds the message and stops here, so the service never runs with no ranges.
      if (this.getHorarios().isEmpty()) {
        this.getMessageList().add(new BusinessMessage(CriarHorarioDisponivelClinicoProcess.class, "HORARIOS_VAZIO"));
        return false;
      }
      ServiceData sd = new ServiceData("CriarHorarioDisponivelClinicoService",
          null);
      // An id of -1 means "(Selecione)": falls back to the recurso, then to the centro
      if (this.atendenteClinico.getId() != -1L) {
        sd.getArgumentList().setProperty("atendenteClinico", this.atendenteClinico);
      } else if (this.recursoClinico.getId() != -1L) {
        sd.getArgumentList().setProperty("recursoClinico", this.recursoClinico);
      } else {
        sd.getArgumentList().setProperty("centroClinico", this.centroClinico);
      }
      // All collected ranges go in a single call, together with the option and the day ordinals.
      sd.getArgumentList().setProperty("horarios", this.horarios);
      sd.getArgumentList().setProperty("opcaoSelecionada", this.opcaoSelecionada);
      sd.getArgumentList().setProperty("dias", this.dias);
      this.getProcessManager().getServiceManager().execute(sd);
      this.getMessageList().addAll(sd.getMessageList());
      return true;
    } catch (BusinessException e) {
      this.getMessageList().addAll(e.getErrorList());
      return false;
    }
  }

  /**
   * Validates the entry being edited in horarios and appends it through runAdd only when
   * horaInicial is set and strictly before horaFinal. For example, 08:00 to 12:00 is added, while
   * 12:00 to 12:00 or 13:00 to 12:00 adds HORAS_INCOMPATIVEIS and returns false.
   */
  public boolean runAdicionar() {
    this.beforeRun();
    try {
      if (this.getHorarios().getRunEntity().getProperty("horaInicial").getValue().isValueNull() ||
          !this.getHorarios().getRunEntity().getProperty("horaInicial").getValue().getAsCalendar().before(this.getHorarios().getRunEntity().getProperty("horaFinal").getValue().getAsCalendar())) {
        this.getMessageList().add(CriarHorarioDisponivelClinicoProcess.class, "HORAS_INCOMPATIVEIS");
        return false;
      }
      this.getHorarios().runAdd();
      return true;
    } catch (BusinessException e) {
      this.getMessageList().addAll(e.getErrorList());
    }
    return false;
  }

  /**
   * Delegates to the service's static list, the same class that supplies OPCAO_ADICIONAR.
   */
  public List<SelectItem> getListaOpcoes() {
    return CriarHorarioDisponivelClinicoService.getListaOpcoes();
  }

  /**
   * One item per DiaSemana constant, valued by its ordinal and labelled by getAbreviaca. The first
   * constant has value 0, the next 1, and so on, and these numbers are what dias holds.
   */
  public List<SelectItem> getListDias() {
    List<SelectItem> result = new ArrayList<SelectItem>(7);
    for (DiaSemana dia : DiaSemana.values()) {
      result.add(new SelectItem(Integer.valueOf(dia.ordinal()), dia.getAbreviaca()));
    }
    return result;
  }

  /**
   * Get the value of centroClinico
   *
   * @return the value of centroClinico
   */
  public IEntity getCentroClinico() {
    return this.centroClinico;
  }

  /**
   * Set the value of centroClinico
   *
   * @param centroClinico new value of centroClinico
   */
  public void setCentroClinico(IEntity centroClinico) {
    this.centroClinico = centroClinico;
  }

  /**
   * Get the value of atendenteClinico
   *
   * @return the value of atendenteClinico
   */
  public IEntity getAtendenteClinico() {
    return this.atendenteClinico;
  }

  /**
   * Set the value of atendenteClinico
   *
   * @param atendenteClinico new value of atendenteClinico
   */
  public void setAtendenteClinico(IEntity atendenteClinico) {
    this.atendenteClinico = atendenteClinico;
  }

  /**
   * Get the value of recursoClinico
   *
   * @return the value of recursoClinico
   */
  public IEntity getRecursoClinico() {
    return this.recursoClinico;
  }

  /**
   * Set the value of recursoClinico
   *
   * @param recursoClinico new value of recursoClinico
   */
  public void setRecursoClinico(IEntity recursoClinico) {
    this.recursoClinico = recursoClinico;
  }

  /**
   * Get the value of horarios
   *
   * @return the value of horarios
   */
  public IEntityList getHorarios() {
    return this.horarios;
  }

  /**
   * Set the value of horarios
   *
   * @param horarios new value of horarios
   */
  public void setHorarios(IEntityList horarios) {
    this.horarios = horarios;
  }

  /**
   * Get the value of opcaoSelecionada
   *
   * @return the value of opcaoSelecionada
   */
  public int getOpcaoSelecionada() {
    return this.opcaoSelecionada;
  }

  /**
   * Set the value of opcaoSelecionada
   *
   * @param opcaoSelecionada new value of opcaoSelecionada
   */
  public void setOpcaoSelecionada(int opcaoSelecionada) {
    this.opcaoSelecionada = opcaoSelecionada;
  }

  /**
   * Get the value of dias
   *
   * @return the value of dias
   */
  public Integer[] getDias() {
    return this.dias;
  }

  /**
   * Set the value of dias
   *
   * @param dias new value of dias
   */
  public void setDias(Integer[] dias) {
    this.dias = dias;
  }

	@Override
	public boolean runWithEntity(IEntity entity) {
    this.beforeRun();
    boolean result = false;
    try {
      if(entity.getInfo().getType() == CentroClinico.class) {
        this.centroClinico = entity;
        // The recurso id goes back to -1, so runCriar targets the centro unless an atendente is
        // still selected.
        this.recursoClinico.setId(-1L);
        result = true;
      } else if (entity.getInfo().getType() == ContratoClinicoAtendente.class) {
        // The centro comes from the atendente's centroClinico property, so getListAtendenteClinico
        // and getListRecursoClinico then filter by it.
        this.centroClinico = entity.getProperty("centroClinico").getValue().getAsEntity();
        this.atendenteClinico = entity;
        result = true;
      } else if (entity.getInfo().getType() == RecursoClinico.class) {
        this.centroClinico = entity.getProperty("centroClinico").getValue().getAsEntity();
        this.recursoClinico = entity;
        result = true;
      } else {
        this.getMessageList().add(new BusinessMessage(IRunnableEntityProcess.class, "ENTITY_NOT_COMPATIBLE", CriarHorarioDisponivelClinicoProcess.PROCESS_NAME, entity.getInfo().getType().getName()));
      }
    } catch (BusinessException e) {
      this.getMessageList().addAll(e.getErrorList());
    }
    return result;
	}

}
