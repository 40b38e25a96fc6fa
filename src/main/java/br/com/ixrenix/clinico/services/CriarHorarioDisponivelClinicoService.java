/*
 * Creates available time slots for each chosen weekday on an attendant contract, a clinic resource
 * or a clinic center, and saves that holder. execute picks the holder's horariosDisponiveis entity
 * list (attendant first, then resource, then center) and, if asked, deletes all its current slots.
 * Then, for each day index and each input range, it creates a new HorarioDisponivel entity unless
 * an equal one is already there. Finally it updates the holder and reports SUCESSO,
 * SUCESSO_REPETIDO or DIA_SEMANA_VAZIO. getListaOpcoes supplies the two option codes, with labels,
 * that callers pass as opcaoSelecionada.
 */
package br.com.ixrenix.clinico.services;

import br.com.ixrenix.basic.entities.commons.DiaSemana;
import br.com.ixrenix.clinico.entities.HorarioDisponivel;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Serviço para criar horarios disponiveis, nos dias da semana informados, em um centro clinico, atendente ou recurso
 *
 */
public class CriarHorarioDisponivelClinicoService extends ServiceBasic
{

    /**
     * Name under which the service manager finds this service.
     */
    public static final String SERVICE_NAME = "CriarHorarioDisponivelClinicoService";

    /**
     * Unlike in the copy service, these arguments stay as IEntity wrappers, and their slot list is
     * read through the generic property API.
     */
    public static final String IN_CENTRO_CLINICO_OPT = "centroClinico";
    public static final String IN_RECURSO_CLINICO_OPT = "recursoClinico";
    public static final String IN_ATENDENTE_CLINICO_OPT = "atendenteClinico";
    public static final String IN_HORARIOS_OPT = "horarios";
    public static final String IN_OPCAO_SELECIONADA = "opcaoSelecionada";
    public static final String IN_DIAS_OPT = "dias";

    /**
     * Codes compared with opcaoSelecionada. Only OPCAO_LIMPAR clears, so any other value, not just
     * 0, adds to the existing slots.
     */
    public static int OPCAO_ADICIONAR = 0;
    public static int OPCAO_LIMPAR = 1;

    /*
     * (non-Javadoc)
     *
     * @see br.com.ixrenix.framework.core.service.IService#getServiceName()
     */
    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.ixrenix.framework.core.service.IService#execute(br.com.ixrenix.framework.core.service.ServiceData)
     */
    @SuppressWarnings("unchecked")
    public void execute(final ServiceData serviceData)
                throws ServiceException
    {

        if (log.isDebugEnabled())
        {
            log.debug("::Iniciando execução do serviço" + getServiceName());
        }

        try
        {
            // Recuperar parametros de entrada- IN -
            IEntity inCentroClinico = ((serviceData.getArgumentList().containsProperty(IN_CENTRO_CLINICO_OPT))
                        ? (IEntity) serviceData.getArgumentList().getProperty(IN_CENTRO_CLINICO_OPT) : null);
            IEntity inAtendenteClinico = ((serviceData.getArgumentList().containsProperty(IN_ATENDENTE_CLINICO_OPT))
                        ? (IEntity) serviceData.getArgumentList().getProperty(IN_ATENDENTE_CLINICO_OPT) : null);
            IEntity inRecursoClinico = ((serviceData.getArgumentList().containsProperty(IN_RECURSO_CLINICO_OPT))
                        ? (IEntity) serviceData.getArgumentList().getProperty(IN_RECURSO_CLINICO_OPT) : null);
            // horarios, opcaoSelecionada and dias are required. A null option fails when unboxed
            // to int, and a null day array fails at its first use; both end as an internal error.
            IEntityList inHorarios = (IEntityList) serviceData.getArgumentList().getProperty(IN_HORARIOS_OPT);
            int inOpcaoSelecionada = (Integer) serviceData.getArgumentList().getProperty(IN_OPCAO_SELECIONADA);
            // Each element is an index into DiaSemana.values(); an index outside that range throws
            // and is reported as an internal error.
            Integer[] inDias = (Integer[]) serviceData.getArgumentList().getProperty(IN_DIAS_OPT);

            // Bloco de instancia e atualizacao de variaveis de branco ou saida- INOUT/ OUT- (Object)
            IEntityList horarios;
            // Uses the same priority as the saving step below: an attendant argument hides the
            // resource and the center, and with neither attendant nor resource a missing center
            // fails here.
            if (inAtendenteClinico != null)
            {
                horarios = inAtendenteClinico.getProperty("horariosDisponiveis").getValue()
                            .getAsEntityList();
            }
            else if (inRecursoClinico != null)
            {
                horarios = inRecursoClinico.getProperty("horariosDisponiveis").getValue()
                            .getAsEntityList();
            }
            else
            {
                horarios = inCentroClinico.getProperty("horariosDisponiveis").getValue()
                            .getAsEntityList();
            }

            /*
             * Se a opcao for limpar, remove os horarios existentes; depois adiciona, para cada dia informado,
             * os horarios da lista de entrada que ainda nao existem
             */
            log.debug("Acrescenta os horários disponíveis");
            // Each existing entry is taken out of the list and then deleted, so none stays in the
            // collection or in storage. Nothing is cleared when no day or no range is given, as
            // nothing is saved then.
            if (inOpcaoSelecionada == OPCAO_LIMPAR && (!inHorarios.isEmpty()) && (inDias.length != 0))
            {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                Iterator<IEntity> it = horarios.iterator();
                while (it.hasNext())
                {
                    IEntity entity = it.next();
                    it.remove();
                    UtilsCrud.delete(getServiceManager(), entity, serviceData);
                }
                horarios.clear();
            }

            boolean achouHorariosRepetidos = false;
            // Every input range is tried for every day: two days and three ranges give up to six
            // new slots, fewer where an equal slot already exists.
            for (Integer diaId : inDias)
            {
                for (IEntity horarioAdd : inHorarios)
                {
                    // set day of week
                    HorarioDisponivel oHorarioAdd = (HorarioDisponivel) horarioAdd.getObject();
                    // The input slot itself is given the current day before the comparison below,
                    // so that comparison sees it with this day. After the loop, each input slot
                    // keeps the last day in dias.
                    oHorarioAdd.setDiaSemana(DiaSemana.values()[diaId]);
                    boolean achouHorarioNaLista = false;
                    for (IEntity horarioEqual : horarios)
                    {
                        // Compares the unwrapped objects with HorarioDisponivel.equals. Entities
                        // added earlier in this same loop are already in the list and are compared
                        // too.
                        if (horarioEqual.getObject().equals(horarioAdd.getObject()))
                        {
                            achouHorarioNaLista = true;
                            break;
                        }
                    }
                    if (!achouHorarioNaLista)
                    {
// Cria uma nova entity com linkage a partir da entity da lista de entrada 
                        IEntity novoHorario = UtilsCrud.create(getServiceManager(), HorarioDisponivel.class, serviceData);
                        HorarioDisponivel oNovoHorario = (HorarioDisponivel) novoHorario.getObject();
                        oNovoHorario.setDiaSemana(oHorarioAdd.getDiaSemana());
                        oNovoHorario.setHoraInicial(oHorarioAdd.getHoraInicial());
                        oNovoHorario.setHoraFinal(oHorarioAdd.getHoraFinal());
                        horarios.add(novoHorario);
                    }
                    else
                    {
                        // Recorded only to choose SUCESSO_REPETIDO instead of SUCESSO at the end.
                        achouHorariosRepetidos = true;
                    }
                }
            }

            // An empty day list adds this message and skips saving below.
            if (inDias.length == 0)
            {
                addInfoMessage(serviceData, "DIA_SEMANA_VAZIO", new Object[0]);
            }

            IEntity entidadeAlterada = null;
            log.debug("Gravando as alterações");
            // Attendant and resource are each saved when given, so if both are passed both are
            // updated and the message names the resource, the last one assigned. The center is
            // saved only when neither is given.
            if ((inAtendenteClinico != null) && (!inHorarios.isEmpty()) && (inDias.length != 0))
            {
                entidadeAlterada = inAtendenteClinico;
                UtilsCrud.update(getServiceManager(), inAtendenteClinico, serviceData);
            }
            if ((inRecursoClinico != null) && (!inHorarios.isEmpty()) && (inDias.length != 0))
            {
                entidadeAlterada = inRecursoClinico;
                UtilsCrud.update(getServiceManager(), inRecursoClinico, serviceData);
            }
            if ((inAtendenteClinico == null) && (inRecursoClinico == null) && (inCentroClinico != null)
                        && (!inHorarios.isEmpty())
                        && (inDias.length != 0))
            {
                entidadeAlterada = inCentroClinico;
                UtilsCrud.update(getServiceManager(), inCentroClinico, serviceData);
            }
            // When nothing was saved, entidadeAlterada stays null and no success message is added.
            if ((entidadeAlterada != null) && achouHorariosRepetidos)
            {
                addInfoMessage(serviceData, "SUCESSO_REPETIDO", new Object[] { entidadeAlterada });
            }
            else if (entidadeAlterada != null)
            {
                addInfoMessage(serviceData, "SUCESSO", new Object[] { entidadeAlterada });
            }

            log.debug("::Fim da execução do serviço");
        }
        catch (final BusinessException e)
        {
            log.fatal(e.getErrorList());
            // Criar message list
            throw new ServiceException(e.getErrorList());
        }
        catch (final Exception e)
        {
            log.fatal(e.getMessage());
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }

    /**
     * @return the listaOpcoes
     */
    public static List<SelectItem> getListaOpcoes()
    {
        // Builds a new list on each call, using the values OPCAO_ADICIONAR and OPCAO_LIMPAR hold
        // at the time of the call, since those fields are not final.
        List<SelectItem> listaOpcoes = new ArrayList<SelectItem>();

        listaOpcoes.add(new SelectItem(OPCAO_ADICIONAR, "Adicionar os atuais horários disponíveis à lista já existente"));
        listaOpcoes.add(new SelectItem(OPCAO_LIMPAR,
                    "Limpar os horários disponíveis já existentes antes de criar a nova grade"));

        return listaOpcoes;
    }
}
